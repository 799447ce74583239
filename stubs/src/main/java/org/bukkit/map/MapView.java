// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.map;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.entity.*;
public class MapView {
  private final short id; private final List<MapRenderer> renderers = new CopyOnWriteArrayList<>();
  public MapView(short id) {
    this.id = id;
    // Default renderer draws nothing; Bukkit's default draws the world map.
    renderers.add(new MapRenderer() { public void render(MapView map, MapCanvas canvas, Player player) {} });
  }
  public short getId() { return id; }
  public List<MapRenderer> getRenderers() { return new ArrayList<>(renderers); }
  public void addRenderer(MapRenderer renderer) { renderers.add(renderer); }
  public boolean removeRenderer(MapRenderer renderer) { return renderers.remove(renderer); }
}
