// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.inventory.meta;
import java.util.*;
public class ItemMeta implements Cloneable {
  private String displayName; private List<String> lore;
  public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
  public String getDisplayName() { return displayName; }
  public void setDisplayName(String name) { displayName = name; }
  public boolean hasLore() { return lore != null && !lore.isEmpty(); }
  public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
  public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
  public ItemMeta clone() {
    try { return (ItemMeta) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); }
  }
}
