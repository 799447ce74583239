// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.entity;
import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
public class PlayerDeathEvent extends Event {
  private final List<ItemStack> drops;
  /**
   * The player, experience and death message are discarded here; Bukkit keeps them.
   */
  public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) { this.drops = drops; }
  public List<ItemStack> getDrops() { return drops; }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
