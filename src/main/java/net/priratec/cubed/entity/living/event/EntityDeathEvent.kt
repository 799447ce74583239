/*
 * Reports the killer and the dead entity and cannot be cancelled. call dispatches it to listeners,
 * and the JvmStatic companion provides Bukkit's required static handler list.
 */
package net.priratec.cubed.entity.living.event

import net.priratec.cubed.entity.living.LivingEntity
import org.bukkit.Bukkit
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

/**
 * Fired when a living entity's health reaches zero.
 */
class EntityDeathEvent(val killer: org.bukkit.entity.Entity, val entity: LivingEntity) : Event() {

    override fun getHandlers(): HandlerList {
        return handlerList
    }

    fun call() {
        Bukkit.getPluginManager().callEvent(this)
    }

    companion object {
        @JvmStatic
        val handlerList: HandlerList = HandlerList()
    }

}
