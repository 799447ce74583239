// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.inventory;
import org.bukkit.*;
import org.bukkit.inventory.meta.*;
public class ItemStack implements Cloneable {
  private final Material type; private int amount; private short durability; private ItemMeta meta;
  public Object nmsTag;
  public ItemStack(Material type) { this(type, 1); }
  public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
  public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; durability = damage; }
  public Material getType() { return type; }
  public int getAmount() { return amount; }
  public short getDurability() { return durability; }
  public void setDurability(short durability) { this.durability = durability; }
  public boolean hasItemMeta() { return meta != null; }
  public ItemMeta getItemMeta() { return meta != null ? meta.clone() : type == Material.AIR ? null : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta(); }
  /**
   * Always returns true and keeps any meta; Bukkit returns false for meta that does not fit the
   * type.
   */
  public boolean setItemMeta(ItemMeta itemMeta) { meta = itemMeta == null ? null : itemMeta.clone(); return true; }
  public ItemStack clone() {
    try {
      ItemStack c = (ItemStack) super.clone();
      if (meta != null) c.meta = meta.clone();
      if (nmsTag != null) c.nmsTag = nmsTag.getClass().getMethod("clone").invoke(nmsTag);
      return c;
    } catch (ReflectiveOperationException | CloneNotSupportedException e) { throw new IllegalStateException(e); }
  }
}
