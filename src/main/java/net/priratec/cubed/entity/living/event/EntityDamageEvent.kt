/*
 * Carries the attacker, the target and the damage to other plugins' listeners. call dispatches it
 * through the plugin manager, and the caller reads isCancelled afterwards. The JvmStatic companion
 * value gives the static getHandlerList that Bukkit requires on every event class.
 */
package net.priratec.cubed.entity.living.event

import net.priratec.cubed.entity.living.LivingEntity
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

/**
 * Fired before a player's hit lands; cancelling it leaves the entity untouched.
 */
class EntityDamageEvent(val attacker: Player, val entity: LivingEntity, val damage: Double) : Event(), Cancellable {

    private var cancelled: Boolean = false

    override fun isCancelled(): Boolean {
        return cancelled
    }

    override fun setCancelled(cancel: Boolean) {
        this.cancelled = cancel
    }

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
