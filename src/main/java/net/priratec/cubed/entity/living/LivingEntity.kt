/*
 * Base for tickable entities that have health, can be attacked and carry status effects. A left
 * click picks damage from the sword in hand and passes it to attack. Attack checks the attackable
 * and dead flags, a 500 ms cooldown and, for player attackers, a cancellable damage event before
 * it lowers health. At zero health or below it kills the entity, sends a status packet and
 * destroys it for watchers after a delay. Each tick, expired effects are dropped, the rest are
 * ticked, and a spell particle may appear tinted with the effects' mixed color.
 */
package net.priratec.cubed.entity.living

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadLocalRandom
import net.priratec.cubed.entity.Entity
import net.priratec.cubed.entity.living.effect.EntityEffect
import net.priratec.cubed.entity.living.event.EntityDamageEvent
import net.priratec.cubed.entity.living.event.EntityDeathEvent
import net.priratec.cubed.entity.tick.TickableEntity
import net.priratec.cubed.util.Reflection
import net.priratec.cubed.util.bukkit.Constants
import net.priratec.cubed.util.bukkit.Tasks
import net.priratec.cubed.util.nms.MinecraftProtocol
import net.priratec.cubed.util.nms.MinecraftReflection
import net.priratec.cubed.util.nms.particle.ParticleMeta
import net.priratec.cubed.util.nms.particle.ParticleUtil
import org.bukkit.ChatColor
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.entity.Player

abstract class LivingEntity(location: Location) : Entity(location), TickableEntity {

    /**
     * Starts at 20.0. getHealthDisplay shows half of this value as a heart count.
     */
    var health: Double = 20.0
    var dead: Boolean = false
    var attackable: Boolean = false
    /**
     * Time of the last accepted hit in epoch milliseconds. Null means no hit yet, so the cooldown
     * check is skipped.
     */
    var lastAttack: Long? = null

    /**
     * A ConcurrentHashMap key set has weakly consistent iterators. This lets tickEffects remove
     * entries while iterating without throwing ConcurrentModificationException.
     */
    var effects: MutableSet<EntityEffect> = ConcurrentHashMap.newKeySet<EntityEffect>()

    /**
     * Particle spawn bounds: x and z are offset within plus or minus width/2, and y ranges from 0
     * up to length above the entity's location.
     */
    var width = 0.6f
    var length = 1.8f

    override fun tick() {
        tickEffects()
    }

    override fun onLeftClick(player: Player) {
        val item = player.inventory.itemInHand
        // Base damage for any item that is not one of the listed swords.
        var damage = 2.0

        when (item.type) {
            Material.WOOD_SWORD -> {
                damage = 3.0
            }
            Material.GOLD_SWORD -> {
                damage = 3.0
            }
            Material.STONE_SWORD -> {
                damage = 4.0
            }
            Material.IRON_SWORD -> {
                damage = 5.0
            }
            Material.DIAMOND_SWORD -> {
                damage = 6.0
            }
            else -> {}
        }

        this.attack(player, damage, false)
    }

    open fun attack(attacker: org.bukkit.entity.Entity, damage: Double, ignoreCooldown: Boolean = false): Boolean {
        if (!attackable || dead) {
            return false
        }

        // Example: with lastAttack at 1000 ms, a hit at 1400 ms is rejected and a hit at 1500 ms
        // passes.
        if (!ignoreCooldown && lastAttack != null) {
            if (System.currentTimeMillis() < lastAttack!! + 500) {
                return false
            }
        }

        // Only player attackers fire the cancellable event. Other attackers always get through
        // this step.
        if (attacker is Player) {
            val attackEvent = EntityDamageEvent(attacker, this, damage)
            attackEvent.call()
            if (attackEvent.isCancelled) {
                return false
            }
        }

        // The cooldown is stamped only after the event passes, so cancelled hits do not start it.
        lastAttack = System.currentTimeMillis()

        health -= damage
        // Example: at 20.0 health, three diamond-sword hits of 6.0 leave 2.0, and a fourth brings
        // it to -4.0, which kills the entity.
        if (health <= 0.0) {
            kill(attacker)
            sendStatusPacket(3)

            Tasks.delayed(2L * 20L) {
                destroyForCurrentWatchers()
            }
        } else {
            sendAnimationPacket(1)
        }

        return true
    }

    open fun kill(killer: org.bukkit.entity.Entity) {
        // Dead is set before the event fires, so listeners see a dead entity and any later attack
        // returns false.
        dead = true

        val event = EntityDeathEvent(killer, this)
        event.call()
    }

    internal fun tickEffects() {
        val iterator = effects.iterator()
        while (iterator.hasNext()) {
            val effect = iterator.next()

            // Permanent effects are kept even once expired.
            if (!effect.isPermanent && effect.isExpired) {
                iterator.remove()
            } else {
                effect.effectType.tick(effect)
            }
        }

        val particleColor = findParticlesColor()
        val ambientEffect = effects.any { it.effectType.isAmbient }

        // A mixed color of exactly 0 means no particles. This covers having no visible effects and
        // also a pure black mix.
        if (particleColor > 0) {
            var spawnParticle = ThreadLocalRandom.current().nextBoolean()

            if (ambientEffect) {
                // With an ambient effect the chance of a particle falls from 1/2 to 1/2 × 1/5 =
                // 1/10 per tick.
                spawnParticle = spawnParticle and (ThreadLocalRandom.current().nextInt(5) == 0)
            }

            if (spawnParticle && particleColor > 0) {
                // Unpacks the RGB int into channels from 0 to 1. For example, 0x5500AA gives R =
                // 85/255 ≈ 0.333, G = 0 and B = 170/255 ≈ 0.667.
                val colorR = ((particleColor shr 16 and 255) / 255.0).toFloat()
                val colorG = ((particleColor shr 8 and 255) / 255.0).toFloat()
                val colorB = ((particleColor shr 0 and 255) / 255.0).toFloat()

                val particleType = if (ambientEffect) {
                    // The !! throws if the particle lookup returns null.
                    MinecraftReflection.getEnumParticle("SPELL_MOB_AMBIENT")!!
                } else {
                    MinecraftReflection.getEnumParticle("SPELL_MOB")!!
                }

                val x = location.x + ((ThreadLocalRandom.current().nextDouble() - 0.5) * width)
                val y = location.y + (ThreadLocalRandom.current().nextDouble() * length)
                val z = location.z + ((ThreadLocalRandom.current().nextDouble() - 0.5) * width)

                val loc = Location(location.world, x, y, z)

                ParticleUtil.sendParticleToAll(
                    location.world,
                    ParticleMeta(
                        location = loc,
                        particle = particleType,
                        colorR = colorR,
                        colorG = colorG,
                        colorB = colorB,
                        speed = 1f,
                        amount = 1
                    )
                )
            }
        }
    }

    /**
     * Averages effect colors weighted by amplifier + 1. Example: red (255,0,0) at amplifier 0
     * (weight 1) and blue (0,0,255) at amplifier 1 (weight 2) give R = 255/3 = 85 and B = 510/3 =
     * 170, so (85,0,170). No effects at all, or effects that all hide particles, return 0.
     */
    private fun findParticlesColor(): Int {
        if (effects.isEmpty()) {
            return 0
        }

        var colorR = 0.0f
        var colorG = 0.0f
        var colorB = 0.0f
        var amplifier = 0

        for (effect in effects) {
            if (effect.effectType.isShowParticles) {
                val particleColor = effect.effectType.particlesColor!!.asRGB()
                val particleAmplifier = effect.effectType.particlesAmplifier + 1

                colorR += particleAmplifier * (particleColor shr 16 and 255) / 255.0f
                colorG += particleAmplifier * (particleColor shr 8 and 255) / 255.0f
                colorB += particleAmplifier * (particleColor shr 0 and 255) / 255.0f
                amplifier += particleAmplifier
            }
        }

        if (amplifier == 0) {
            return 0
        } else {
            colorR = colorR / amplifier * 255.0f
            colorG = colorG / amplifier * 255.0f
            colorB = colorB / amplifier * 255.0f

            return colorR.toInt() shl 16 or (colorG.toInt() shl 8) or colorB.toInt()
        }
    }

    private fun sendStatusPacket(status: Int) {
        val packet = MinecraftProtocol.newPacket("PacketPlayOutEntityStatus")
        // Fields are filled by their declared names; the status value is narrowed to a byte before
        // it is stored.
        Reflection.setDeclaredFieldValue(packet, "a", id)
        Reflection.setDeclaredFieldValue(packet, "b", status.toByte())
        sendToWatchers(packet)
    }

    private fun sendAnimationPacket(type: Int) {
        val packet = MinecraftProtocol.newPacket("PacketPlayOutAnimation")
        Reflection.setDeclaredFieldValue(packet, "a", id)
        Reflection.setDeclaredFieldValue(packet, "b", type)
        sendToWatchers(packet)
    }

    open fun getHealthDisplay(): String {
        // Health is halved and truncated, so 19.0 shows 9 hearts and 1.5 shows 0.
        return if (!dead) {
            "${ChatColor.WHITE}${(health / 2.0).toInt()}${ChatColor.DARK_RED}${Constants.HEART_SYMBOL}"
        } else {
            "${ChatColor.GRAY}*DEAD*"
        }
    }

}
