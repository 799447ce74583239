// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.player;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {
  private final String message;
  public PlayerCommandPreprocessEvent(Player player, String message) { super(player); this.message = message; }
  public String getMessage() { return message; }
  private boolean cancel;
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean cancel) { this.cancel = cancel; }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
