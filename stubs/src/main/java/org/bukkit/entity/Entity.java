// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.entity;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.*;
import org.bukkit.craftbukkit.v1_8_R3.*;
import org.bukkit.metadata.*;
public abstract class Entity {
  private final int id = CraftServer.ids.incrementAndGet();
  private final UUID uuid;
  private final Map<String, MetadataValue> metadata = new ConcurrentHashMap<>();
  public volatile Location loc;
  protected Entity(Location loc, UUID uuid) { this.loc = loc; this.uuid = uuid; }
  public int getEntityId() { return id; }
  public UUID getUniqueId() { return uuid; }
  public Location getLocation() { return loc.clone(); }
  public World getWorld() { return loc.getWorld(); }
  /**
   * One value per key here; Bukkit keeps a separate value for each owning plugin under the same
   * key.
   */
  public void setMetadata(String key, MetadataValue value) { metadata.put(key, value); }
  public boolean hasMetadata(String key) { return metadata.containsKey(key); }
}
