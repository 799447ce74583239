/*
 * Makes a coloured dust particle drift around an NPC. Each tick picks a random point in a small
 * box around the entity and sends one REDSTONE particle there to every player in the entity's
 * world. FloatAnimationType is the shared factory. It opens a colour menu for a player, and once a
 * colour is picked it passes a new FloatAnimation to the completion callback.
 */
package net.priratec.cubed.entity.npc.animation

import java.lang.reflect.Type
import kotlin.random.Random
import net.priratec.cubed.entity.Entity
import net.priratec.cubed.entity.animation.EntityAnimation
import net.priratec.cubed.entity.animation.EntityAnimationType
import net.priratec.cubed.entity.npc.NpcEntity
import net.priratec.cubed.menu.menus.SelectColorMenu
import net.priratec.cubed.util.nms.MinecraftReflection
import net.priratec.cubed.util.nms.particle.ParticleMeta
import net.priratec.cubed.util.nms.particle.ParticleUtil
import org.bukkit.Color
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class FloatAnimation(entity: NpcEntity, private val color: Color) : EntityAnimation(entity) {

    companion object {
        /**
         * Looked up once and shared by every instance. The !! makes a missing REDSTONE particle
         * fail here instead of on a later tick.
         */
        private val PARTICLE = MinecraftReflection.getEnumParticle("REDSTONE")!!
    }

    override val interval = 250L
    override val animationType: EntityAnimationType = FloatAnimationType

    override fun tick() {
        // Ranges are ±0.4 horizontally and ±0.2 vertically, with the upper bound exclusive, so an
        // entity at x=10 gets a particle x anywhere in [9.6, 10.4).
        val randomX = Random.nextDouble(entity.location.x - 0.4, entity.location.x + 0.4)
        val randomY = Random.nextDouble(entity.location.y - 0.2, entity.location.y + 0.2)
        val randomZ = Random.nextDouble(entity.location.z - 0.4, entity.location.z + 0.4)

        ParticleUtil.sendParticleToAll(entity.location.world, ParticleMeta(
            location = Location(entity.location.world, randomX, randomY, randomZ),
            particle = PARTICLE,
            color = color,
            1.0F,
            1
        ))
    }

    override val abstractType: Type = FloatAnimation::class.java

    /**
     * A single shared type object that creates new FloatAnimation instances; it holds no
     * per-animation state.
     */
    object FloatAnimationType : EntityAnimationType {

        override val name: String = "Float"
        override val icon: ItemStack
            get() = ItemStack(Material.BLAZE_POWDER)

        /**
         * The animation is built only inside the menu callback, after a colour is chosen. Any
         * entity that is not an NpcEntity throws a ClassCastException at the cast.
         */
        override fun startProcedure(player: Player, entity: Entity, complete: (EntityAnimation) -> Unit) {
            SelectColorMenu(callback = { color ->
                complete(FloatAnimation(entity = entity as NpcEntity, color = color))
            }).openMenu(player)
        }

    }

}
