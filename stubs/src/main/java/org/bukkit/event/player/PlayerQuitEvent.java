// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.player;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class PlayerQuitEvent extends PlayerEvent {
  /**
   * Ignores quitMessage; Bukkit keeps it for getQuitMessage.
   */
  public PlayerQuitEvent(Player who, String quitMessage) { super(who); }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
