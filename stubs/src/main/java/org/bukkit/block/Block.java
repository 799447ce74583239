// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.block;
import org.bukkit.*;
public class Block {
  private final World world; private final int x, y, z;
  public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
  /**
   * These are fixed layers that ignore x and z, whereas Bukkit reads the stored block.
   */
  public Material getType() { return y == 0 ? Material.BEDROCK : y > 0 && y < 63 ? Material.DIRT : y == 63 ? Material.GRASS : Material.AIR; }
  public Location getLocation() { return new Location(world, x, y, z); }
}
