package net.priratec.cubed.entity.living.effect

import org.bukkit.Color

/**
 * What an effect does: its particles and a hook run on every entity tick while it lasts.
 */
interface EntityEffectType {

    val isAmbient: Boolean
    val isShowParticles: Boolean
    val particlesColor: Color?
    val particlesAmplifier: Int

    fun tick(effect: EntityEffect)

}
