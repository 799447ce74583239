// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.scoreboard;
public enum DisplaySlot { BELOW_NAME, PLAYER_LIST, SIDEBAR }
