// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.player;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class PlayerChangedWorldEvent extends PlayerEvent {
  /**
   * Drops from; Bukkit keeps it for getFrom.
   */
  public PlayerChangedWorldEvent(Player player, World from) { super(player); }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
