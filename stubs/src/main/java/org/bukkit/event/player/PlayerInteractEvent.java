// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.player;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.inventory.*;
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
  private final Action action; private final Block clickedBlock;
  public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) { super(who); this.action = action; this.clickedBlock = clickedBlock; }
  public Action getAction() { return action; }
  public Block getClickedBlock() { return clickedBlock; }
  /**
   * Starts false even when clickedBlock is null; Bukkit then reports the event as cancelled.
   */
  private boolean cancel;
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean cancel) { this.cancel = cancel; }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
