// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.entity;
import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.*;
public class Item extends Entity {
  private final ItemStack stack;
  public Item(Location loc, ItemStack stack) { super(loc, UUID.randomUUID()); this.stack = stack; }
  public ItemStack getItemStack() { return stack; }
}
