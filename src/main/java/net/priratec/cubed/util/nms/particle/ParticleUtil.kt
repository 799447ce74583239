package net.priratec.cubed.util.nms.particle

import net.priratec.cubed.util.Reflection
import net.priratec.cubed.util.nms.MinecraftProtocol
import org.bukkit.World

object ParticleUtil {

    /**
     * Sends one particle packet per [meta] to every player in [world].
     */
    @JvmStatic
    fun sendParticleToAll(world: World, vararg meta: ParticleMeta) {
        for (particle in meta) {
            val packet = MinecraftProtocol.newPacket("PacketPlayOutWorldParticles")
            val values = listOf(
                particle.particle, particle.location.x.toFloat(), particle.location.y.toFloat(), particle.location.z.toFloat(),
                particle.colorR, particle.colorG, particle.colorB, particle.speed, particle.amount, false, IntArray(0)
            )
            // a: type, b-d: position, e-g: offsets (the colour), h: speed, i: count, j: long range, k: data
            values.forEachIndexed { i, value -> Reflection.setDeclaredFieldValue(packet, ('a' + i).toString(), value) }

            for (player in world.players) {
                MinecraftProtocol.send(player, packet)
            }
        }
    }

}
