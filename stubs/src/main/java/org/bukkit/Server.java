// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.map.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;
import org.bukkit.scoreboard.*;
public interface Server {
  PluginManager getPluginManager();
  BukkitScheduler getScheduler();
  Collection<? extends Player> getOnlinePlayers();
  Player getPlayer(String name);
  Player getPlayer(UUID id);
  World getWorld(String name);
  Inventory createInventory(InventoryHolder owner, int size, String title);
  MapView createMap(World world);
  ScoreboardManager getScoreboardManager();
  ConsoleCommandSender getConsoleSender();
}
