// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.block;
public enum BlockFace { NORTH, EAST, SOUTH, WEST, UP, DOWN, NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST, SELF }
