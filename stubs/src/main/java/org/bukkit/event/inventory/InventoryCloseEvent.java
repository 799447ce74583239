// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.inventory;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
public class InventoryCloseEvent extends InventoryEvent {
  public InventoryCloseEvent(InventoryView transaction) { super(transaction); }
  public final HumanEntity getPlayer() { return transaction.getPlayer(); }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
