// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.inventory;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
  private final int rawSlot; private final ClickType click; private final InventoryAction action;
  public InventoryClickEvent(InventoryView view, int slot, ClickType click, InventoryAction action) { super(view); rawSlot = slot; this.click = click; this.action = action; }
  public final HumanEntity getWhoClicked() { return transaction.getPlayer(); }
  public int getRawSlot() { return rawSlot; }
  public int getSlot() { return transaction.convertSlot(rawSlot); }
  public Inventory getClickedInventory() { return rawSlot < 0 ? null : rawSlot < transaction.getTopInventory().getSize() ? transaction.getTopInventory() : transaction.getBottomInventory(); }
  public ItemStack getCurrentItem() {
    ItemStack i = getClickedInventory().getItem(getSlot());
    return i != null ? i : new ItemStack(Material.AIR, 0);
  }
  public ClickType getClick() { return click; }
  public InventoryAction getAction() { return action; }
  /**
   * Cancellation is a plain flag here; Bukkit stores it as the event's Result, shared with
   * setResult.
   */
  private boolean cancel;
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean cancel) { this.cancel = cancel; }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
