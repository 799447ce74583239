// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.player;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class PlayerJoinEvent extends PlayerEvent {
  /**
   * Ignores joinMessage; Bukkit keeps it for getJoinMessage.
   */
  public PlayerJoinEvent(Player playerJoined, String joinMessage) { super(playerJoined); }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
