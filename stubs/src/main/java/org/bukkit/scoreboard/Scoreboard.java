// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.scoreboard;
import java.util.*;
import java.util.concurrent.*;
/**
 * registerNewObjective ignores its criteria argument, unlike Bukkit, which keeps it for the
 * objective's getCriteria.
 */
public class Scoreboard {
  final Map<String, Objective> objectives = new ConcurrentHashMap<>();
  public Objective registerNewObjective(String name, String criteria) {
    if (name.length() > 16) throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
    if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
    Objective o = new Objective(this, name);
    objectives.put(name, o);
    return o;
  }
  public Objective getObjective(DisplaySlot slot) {
    for (Objective o : objectives.values()) if (o.slot == slot) return o;
    return null;
  }
  public Set<String> getEntries() {
    Set<String> e = new HashSet<>();
    for (Objective o : objectives.values()) e.addAll(o.scores.keySet());
    return e;
  }
  public void resetScores(String entry) { for (Objective o : objectives.values()) o.scores.remove(entry); }
}
