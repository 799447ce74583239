// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
public class World {
  private final String name;
  public final List<Entity> entities = new CopyOnWriteArrayList<>();
  final Set<Long> loaded = ConcurrentHashMap.newKeySet();
  public World(String name) { this.name = name; }
  public String getName() { return name; }
  public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
  public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
  /**
   * Chunks within 6 of the origin always count as loaded, plus any loaded through Chunk.load;
   * Bukkit asks the server.
   */
  public boolean isChunkLoaded(int x, int z) { return Math.abs(x) <= 6 && Math.abs(z) <= 6 || loaded.contains((long) x << 32 ^ z & 0xffffffffL); }
  public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> c) {
    List<T> l = new ArrayList<>();
    for (Entity e : entities) if (c.isInstance(e)) l.add(c.cast(e));
    return l;
  }
  public List<Player> getPlayers() {
    List<Player> l = new ArrayList<>();
    for (Player p : Bukkit.getOnlinePlayers()) if (p.getWorld() == this) l.add(p);
    return l;
  }
}
