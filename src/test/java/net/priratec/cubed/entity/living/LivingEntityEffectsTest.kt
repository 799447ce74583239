/*
 * Checks VillagerEntity effect ticking over 40 ticks. Expired effects are removed, and the
 * remaining effects receive tick calls. The SPELL_MOB particle colour sent to the nearby player is
 * the amplifier-weighted mix of the effects that show particles.
 */
package net.priratec.cubed.entity.living

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.*
import net.priratec.cubed.entity.living.effect.*
import net.priratec.cubed.entity.villager.VillagerEntity
import org.bukkit.Color
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LivingEntityEffectsTest {

    class Type(rgb: Int?, override val particlesAmplifier: Int, var ticks: Int = 0) : EntityEffectType {
        override val particlesColor = rgb?.let(Color::fromRGB)
        override val isShowParticles = rgb != null
        override val isAmbient = false
        override fun tick(effect: EntityEffect) { ticks++ }
    }

    // 40 ticks: effects left, swirl colours (0..255) to ApiFx
    private fun tick(vararg effects: EntityEffect): Pair<Set<*>, Set<*>> {
        val e = VillagerEntity(listOf(), apiLoc(7100.5))
        e.effects.addAll(effects)
        val out = printed { repeat(40) { e.tick() } }.filter { it.startsWith("[ApiFx <- PacketPlayOutWorldParticles] a=SPELL_MOB ") }
        // Each packet's e, f and g values are scaled back to 0..255, and the set holds one entry
        // per distinct colour sent.
        return e.effects to out.map { Regex(" [efg]=(\\S+)").findAll(it).map { m -> Math.round(m.groupValues[1].toDouble() * 255) }.toList() }.toSet()
    }

    @Test
    fun `expired effects go, the rest tick and swirl in the weighted colour`() {
        TestServer.run("join ApiFx", "move ApiFx 7100 64 7000")
        val types = listOf(Type(0xFF0000, 0), Type(0x0000FF, 1), Type(0x00FF00, 4), Type(null, 3))
        val kept = setOf(EntityEffect(types[0]), EntityEffect(types[1], 60_000))
        // The expected colour fits a weight of amplifier + 1. Red counts once and blue twice,
        // giving 255 * 1 / 3 = 85 red and 255 * 2 / 3 = 170 blue. The green effect with duration 0
        // is dropped and never ticks.
        assertEquals(kept to setOf(listOf(85L, 0L, 170L)), tick(*kept.toTypedArray(), EntityEffect(types[2], 0)))
        // Neither an empty effect list nor a single effect without a colour may send any SPELL_MOB
        // particle.
        assertEquals(emptySet<Any>(), tick().second + tick(EntityEffect(types[3])).second)
        TestServer.run("quit ApiFx")
        assertEquals(listOf(40, 40, 0, 40), types.map { it.ticks })
    }

}
