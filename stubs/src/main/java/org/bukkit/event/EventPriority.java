// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.event;
public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
