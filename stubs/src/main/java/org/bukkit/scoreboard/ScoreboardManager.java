// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.scoreboard;
public class ScoreboardManager {
  private final Scoreboard main = new Scoreboard();
  public Scoreboard getMainScoreboard() { return main; }
  public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
