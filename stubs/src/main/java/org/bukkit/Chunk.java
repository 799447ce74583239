// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit;
public class Chunk {
  private final World world; private final int x, z;
  Chunk(World world, int x, int z) { this.world = world; this.x = x; this.z = z; }
  public boolean isLoaded() { return world.isChunkLoaded(x, z); }
  public boolean load() { world.loaded.add((long) x << 32 ^ z & 0xffffffffL); return true; }
}
