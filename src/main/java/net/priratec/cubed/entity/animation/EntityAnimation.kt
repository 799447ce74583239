package net.priratec.cubed.entity.animation

import net.priratec.cubed.entity.Entity

/**
 * Played by EntityTickThread: once [interval] ms have passed since [lastTick], [current] is
 * bumped and [tick] runs (off the server thread).
 */
abstract class EntityAnimation(val entity: Entity) {

    var current: Int = 0
    var lastTick: Long? = null

    abstract val interval: Long

    abstract fun tick()

}
