// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.inventory;
import org.bukkit.*;
public class PlayerInventory extends Inventory {
  public PlayerInventory() { super(36, "container.inventory"); }
  /**
   * Fixed at 0; Bukkit gives the selected hotbar slot.
   */
  public int getHeldItemSlot() { return 0; }
  public ItemStack getItemInHand() { ItemStack i = getItem(0); return i != null ? i : new ItemStack(Material.AIR, 0); }
  public void setItemInHand(ItemStack stack) { setItem(0, stack); }
}
