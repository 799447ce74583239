package net.priratec.cubed.entity.living.effect

/**
 * An effect on a living entity. With no [duration] (ms) it is permanent; otherwise it expires
 * that long after it was made.
 */
class EntityEffect(val effectType: EntityEffectType, val duration: Long? = null) {

    val startedAt: Long = System.currentTimeMillis()

    val isPermanent: Boolean
        get() = duration == null

    val isExpired: Boolean
        get() = duration != null && System.currentTimeMillis() >= startedAt + duration

}
