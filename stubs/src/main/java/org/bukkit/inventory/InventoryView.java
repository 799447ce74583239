// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.inventory;
import org.bukkit.entity.*;
public class InventoryView {
  private final Inventory top; private final HumanEntity player;
  public InventoryView(Inventory top, HumanEntity player) { this.top = top; this.player = player; }
  public Inventory getTopInventory() { return top; }
  public Inventory getBottomInventory() { return player.getInventory(); }
  public HumanEntity getPlayer() { return player; }
  public int convertSlot(int rawSlot) {
    int s = top.getSize(), r = rawSlot - s;
    return rawSlot < s ? rawSlot : s == 0 ? r : r < 27 ? r + 9 : r - 27;
  }
}
