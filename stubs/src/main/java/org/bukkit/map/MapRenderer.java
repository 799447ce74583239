// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.map;
import org.bukkit.entity.*;
public abstract class MapRenderer {
  public MapRenderer() {}
  public MapRenderer(boolean contextual) {}
  public abstract void render(MapView map, MapCanvas canvas, Player player);
}
