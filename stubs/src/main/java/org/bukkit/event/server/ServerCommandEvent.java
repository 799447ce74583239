// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event.server;
import org.bukkit.command.*;
import org.bukkit.event.*;
public class ServerCommandEvent extends Event implements Cancellable {
  private final CommandSender sender; private final String command;
  public ServerCommandEvent(CommandSender sender, String command) { this.sender = sender; this.command = command; }
  public CommandSender getSender() { return sender; }
  public String getCommand() { return command; }
  private boolean cancel;
  public boolean isCancelled() { return cancel; }
  public void setCancelled(boolean cancel) { this.cancel = cancel; }
  private static final HandlerList handlers = new HandlerList();
  public HandlerList getHandlers() { return handlers; }
  public static HandlerList getHandlerList() { return handlers; }
}
