// Stand-in for CraftBukkit (stubs/): only what Cubed calls.
package org.bukkit.craftbukkit.v1_8_R3;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.map.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;
import org.bukkit.scoreboard.*;
public class CraftServer implements Server {
  public final File root;
  public Map<?, ?> description;
  public volatile Thread mainThread;
  public static final AtomicInteger ids = new AtomicInteger();
  public final List<Player> players = new CopyOnWriteArrayList<>();
  public final List<MapView> maps = new CopyOnWriteArrayList<>();
  private static final Map<String, World> worlds = new ConcurrentHashMap<>();
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final ScoreboardManager scoreboardManager = new ScoreboardManager();
  private final ConsoleCommandSender console = new ConsoleCommandSender() {
    public void sendMessage(String message) { Main.print(message); }
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String name) { return true; }
    public boolean isOp() { return true; }
  };
  public CraftServer(File root) { this.root = root; Bukkit.setServer(this); }
  public World world(String name) { return worlds.computeIfAbsent(name, World::new); }
  public Entity entity(int id) {
    for (Player p : players) if (p.getEntityId() == id) return p;
    for (World w : worlds.values()) for (Entity e : w.entities) if (e.getEntityId() == id) return e;
    return null;
  }
  public PluginManager getPluginManager() { return pluginManager; }
  public BukkitScheduler getScheduler() { return scheduler; }
  public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(players); }
  public Player getPlayer(String name) {
    // Only an exact, case-insensitive name match is found; Bukkit also falls back to an online
    // player whose name starts with the given text.
    for (Player p : players) if (p.getName().equalsIgnoreCase(name)) return p;
    return null;
  }
  public Player getPlayer(UUID id) {
    for (Player p : players) if (p.getUniqueId().equals(id)) return p;
    return null;
  }
  /**
   * World names are matched case-sensitively here, whereas CraftBukkit lowercases the name first.
   */
  public World getWorld(String name) { return worlds.get(name); }
  public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    if (size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
    if (title.length() > 32) throw new IllegalArgumentException("Title must be between 0 and 32 characters");
    return new Inventory(size, title);
  }
  public synchronized MapView createMap(World world) {
    MapView v = new MapView((short) maps.size());
    maps.add(v);
    return v;
  }
  public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
  public ConsoleCommandSender getConsoleSender() { return console; }
}
