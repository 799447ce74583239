package net.priratec.cubed.util.bukkit

/**
 * The eight compass directions, clockwise from north.
 */
enum class Direction {
    NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST;

    companion object {
        /**
         * Yaw 0 is south, 90 west, 180 north, 270 east; each direction covers 45 degrees around it.
         */
        @JvmStatic
        fun getFromYaw(yaw: Float): Direction = values()[Math.floorMod(Math.round((yaw - 180f) / 45f), 8)]
    }
}
