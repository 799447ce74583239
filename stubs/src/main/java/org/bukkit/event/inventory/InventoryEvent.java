// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.inventory;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
public abstract class InventoryEvent extends Event {
  protected InventoryView transaction;
  public InventoryEvent(InventoryView transaction) { this.transaction = transaction; }
  public InventoryView getView() { return transaction; }
}
