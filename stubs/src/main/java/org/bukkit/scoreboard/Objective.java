// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.scoreboard;
import java.util.*;
import java.util.concurrent.*;
public class Objective {
  private final Scoreboard board; private volatile String displayName; volatile DisplaySlot slot;
  public final Map<String, Integer> scores = new ConcurrentHashMap<>();
  Objective(Scoreboard board, String name) { this.board = board; displayName = name; }
  public String getDisplayName() { return displayName; }
  public void setDisplayName(String displayName) {
    if (displayName.length() > 32) throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
    this.displayName = displayName;
  }
  public DisplaySlot getDisplaySlot() { return slot; }
  public void setDisplaySlot(DisplaySlot slot) {
    for (Objective o : board.objectives.values()) if (o.slot == slot) o.slot = null;
    this.slot = slot;
  }
  public Score getScore(String entry) {
    if (entry.length() > 40) throw new IllegalArgumentException("Score '" + entry + "' is longer than the limit of 40 characters");
    return new Score(this, entry);
  }
}
