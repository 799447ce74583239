// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.inventory;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
public class InventoryDragEvent extends InventoryEvent implements Cancellable {
  private final ItemStack newCursor;
  public InventoryDragEvent(InventoryView what, ItemStack newCursor) { super(what); this.newCursor = newCursor; }
  public ItemStack getCursor() { return newCursor; }
  /**
   * A plain flag here; Bukkit keeps cancellation as the event's Result.
   */
  private boolean cancel;
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean cancel) { this.cancel = cancel; }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
