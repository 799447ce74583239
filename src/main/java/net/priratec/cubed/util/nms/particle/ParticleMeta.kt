package net.priratec.cubed.util.nms.particle

import org.bukkit.Location

/**
 * One particle effect: [particle] is an NMS EnumParticle constant; for spell particles the colour
 * (0..1 each) travels as the offsets.
 */
data class ParticleMeta(
    val location: Location,
    val particle: Any,
    val colorR: Float,
    val colorG: Float,
    val colorB: Float,
    val speed: Float,
    val amount: Int
)
