// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit;
public enum GameMode { CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR }
