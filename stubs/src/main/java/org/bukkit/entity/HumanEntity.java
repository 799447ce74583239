// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.entity;
import java.util.*;
import org.bukkit.*;
import org.bukkit.craftbukkit.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
public abstract class HumanEntity extends Entity {
  private final String name;
  private final PlayerInventory inventory = new PlayerInventory();
  private volatile InventoryView view;
  private volatile GameMode mode = GameMode.SURVIVAL;
  protected HumanEntity(String name, Location loc, UUID uuid) { super(loc, uuid); this.name = name; }
  public String getName() { return name; }
  public PlayerInventory getInventory() { return inventory; }
  public GameMode getGameMode() { return mode; }
  public void setGameMode(GameMode mode) { this.mode = mode; }
  public InventoryView getOpenInventory() { InventoryView v = view; return v != null ? v : new InventoryView(new Inventory(0, "container.crafting"), this); }
  /**
   * No InventoryOpenEvent is fired, so listeners cannot cancel the opening as they can in Bukkit.
   */
  public InventoryView openInventory(Inventory inventory) {
    closeInventory();
    Main.print("[" + name + " opens \"" + inventory.getTitle() + "\"]");
    Main.slots(inventory);
    return view = new InventoryView(inventory, this);
  }
  public void closeInventory() {
    InventoryView v = view;
    view = null;
    if (v != null) Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(v));
  }
}
