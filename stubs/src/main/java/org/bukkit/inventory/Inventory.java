// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.inventory;
import java.util.*;
import org.bukkit.*;
public class Inventory {
  private final ItemStack[] items; private final String title;
  public Inventory(int size, String title) { items = new ItemStack[size]; this.title = title; }
  public int getSize() { return items.length; }
  public String getTitle() { return title; }
  public ItemStack getItem(int index) { return items[index]; }
  public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType() == Material.AIR ? null : item.clone(); }
  public ItemStack[] getContents() { return items.clone(); }
  public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
    HashMap<Integer, ItemStack> left = new HashMap<>();
    for (int k = 0; k < items.length; k++) {
      // Puts each whole stack in the first empty slot; Bukkit also merges into partial stacks.
      int i = Arrays.asList(this.items).indexOf(null);
      if (i < 0) left.put(k, items[k]); else setItem(i, items[k]);
    }
    return left;
  }
  public void clear() { Arrays.fill(items, null); }
}
