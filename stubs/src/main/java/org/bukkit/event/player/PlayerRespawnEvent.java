// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.player;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class PlayerRespawnEvent extends PlayerEvent {
  private final Location respawnLocation;
  /**
   * Ignores isBedSpawn; Bukkit keeps it for isBedSpawn.
   */
  public PlayerRespawnEvent(Player respawnPlayer, Location respawnLocation, boolean isBedSpawn) { super(respawnPlayer); this.respawnLocation = respawnLocation; }
  public Location getRespawnLocation() { return respawnLocation; }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
