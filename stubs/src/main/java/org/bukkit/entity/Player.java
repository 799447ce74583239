// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.entity;
import java.nio.charset.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.*;
import org.bukkit.scoreboard.*;
public abstract class Player extends HumanEntity implements CommandSender {
  private final boolean op;
  public volatile boolean online = true;
  private volatile Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
  protected Player(String name, boolean op, Location loc) {
    super(name, loc, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    this.op = op;
  }
  public void sendMessage(String message) { Main.print("[" + getName() + "] " + message); }
  /**
   * Non-ops hold only the empty name, with none of the permission defaults that Bukkit applies.
   */
  public boolean hasPermission(String name) { return op || name.isEmpty(); }
  public boolean isOp() { return op; }
  public boolean isOnline() { return online; }
  /**
   * Runs nothing and always returns true, where Bukkit dispatches the command.
   */
  public boolean performCommand(String command) { Main.print("[" + getName() + " performs /" + command + "]"); return true; }
  public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
  public void updateInventory() {}
  public Scoreboard getScoreboard() { return scoreboard; }
  public void setScoreboard(Scoreboard scoreboard) {
    if (scoreboard == null) throw new IllegalArgumentException("Cannot set player scoreboard to null");
    this.scoreboard = scoreboard;
  }
}
