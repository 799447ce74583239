// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.entity;
import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.*;
public class ItemFrame extends Entity {
  private volatile ItemStack item;
  public ItemFrame(Location loc) { super(loc, UUID.randomUUID()); }
  public ItemStack getItem() { return item == null ? new ItemStack(Material.AIR) : item.clone(); }
  public void setItem(ItemStack item) { this.item = item == null ? null : item.clone(); }
}
