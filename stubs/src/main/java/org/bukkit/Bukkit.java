// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;
import org.bukkit.scoreboard.*;
public final class Bukkit {
  private static Server server;
  public static Server getServer() { return server; }
  /**
   * This replaces any earlier server, whereas Bukkit throws UnsupportedOperationException once a
   * server is set.
   */
  public static void setServer(Server s) { server = s; }
  public static PluginManager getPluginManager() { return server.getPluginManager(); }
  public static BukkitScheduler getScheduler() { return server.getScheduler(); }
  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
  public static Player getPlayer(String name) { return server.getPlayer(name); }
  public static Player getPlayer(UUID id) { return server.getPlayer(id); }
  public static World getWorld(String name) { return server.getWorld(name); }
  public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
  public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }
  public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
}
