/*
 * Circles two coloured dust particles on a ring of radius 0.8, one block above the centre of the
 * NPC's block. The two particles always sit on opposite sides of the ring. A tick counter drives
 * both angles and wraps after 80 ticks, which is one full lap, and both particles go out to every
 * player in the world in a single send. RingsAnimationType opens a colour menu and hands a new
 * animation in the chosen colour to the completion callback.
 */
package net.priratec.cubed.entity.npc.animation

import java.lang.reflect.Type
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import net.priratec.cubed.entity.Entity
import net.priratec.cubed.entity.animation.EntityAnimation
import net.priratec.cubed.entity.animation.EntityAnimationType
import net.priratec.cubed.entity.npc.NpcEntity
import net.priratec.cubed.menu.menus.SelectColorMenu
import net.priratec.cubed.util.nms.MinecraftReflection
import net.priratec.cubed.util.nms.particle.ParticleMeta
import net.priratec.cubed.util.nms.particle.ParticleUtil
import org.bukkit.Color
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class RingsAnimation(entity: NpcEntity, private val color: Color) : EntityAnimation(entity) {

    companion object {
        private const val DIST = 0.8
    }

    override val animationType: EntityAnimationType = RingsAnimationType
    override val interval = 50L

    /**
     * Runs 1..80 during a lap, because it is incremented before use and reset once it reaches 80.
     */
    private var ticks = 0

    override fun tick() {
        ticks++

        // A clone, so snapping it to the block centre and raising it one block leaves
        // entity.location unchanged.
        val middleLocation = entity.location.clone()
        middleLocation.x = floor(middleLocation.x) + 0.5
        middleLocation.y = middleLocation.y + 1
        middleLocation.z = floor(middleLocation.z) + 0.5

        // the two points sit half a turn (40 of 80 ticks) apart on the ring
        val yinAngle = (ticks + 1) * 0.07853981633974483
        // Adding or subtracting 40 steps gives the same half-turn offset. The branch keeps the
        // multiplier within 1..80, e.g. ticks=50 uses 11 steps rather than 91.
        val yangAngle = if (ticks + 1 >= 40) {
            (ticks - 40 + 1) * 0.07853981633974483
        } else {
            (ticks + 40 + 1) * 0.07853981633974483
        }

        // DIST is added only in x and z, so both points stay level with middleLocation.
        val yin = middleLocation.clone().add(DIST * cos(yinAngle), 0.0, DIST * sin(yinAngle))
        val yang = middleLocation.clone().add(DIST * cos(yangAngle), 0.0, DIST * sin(yangAngle))

        val yinParticle = MinecraftReflection.getEnumParticle("REDSTONE")!!
        val yangParticle = MinecraftReflection.getEnumParticle("REDSTONE")!!

        ParticleUtil.sendParticleToAll(entity.location.world, ParticleMeta(
            location = yin,
            particle = yinParticle,
            color = color,
            1.0F,
            0
        ), ParticleMeta(
            location = yang,
            particle = yangParticle,
            color = color,
            1.0F,
            0
        ))

        // After the reset the next tick uses step 2 for yin and step 42 for yang. Those are one
        // turn less than 82 and 122, so both points keep moving one step per tick without a jump.
        if (ticks >= 80) {
            ticks = 0
        }
    }

    override val abstractType: Type = RingsAnimation::class.java

    object RingsAnimationType : EntityAnimationType {

        override val name: String = "Rings"
        override val icon: ItemStack
            get() = ItemStack(Material.RECORD_10)

        /**
         * Like the float factory, this creates the animation only once a colour is picked, and it
         * requires an NpcEntity for the cast.
         */
        override fun startProcedure(player: Player, entity: Entity, complete: (EntityAnimation) -> Unit) {
            SelectColorMenu(callback = { color ->
                complete(RingsAnimation(entity = entity as NpcEntity, color = color))
            }).openMenu(player)
        }

    }

}
