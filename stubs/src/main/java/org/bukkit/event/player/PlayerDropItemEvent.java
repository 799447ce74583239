// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.player;
import org.bukkit.entity.*;
import org.bukkit.event.*;
public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {
  private final Item drop;
  public PlayerDropItemEvent(Player player, Item drop) { super(player); this.drop = drop; }
  public Item getItemDrop() { return drop; }
  private boolean cancel;
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean cancel) { this.cancel = cancel; }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
