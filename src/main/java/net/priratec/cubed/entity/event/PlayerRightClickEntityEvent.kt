/*
 * A cancellable Bukkit event carrying the player who right-clicked and the Entity clicked;
 * spamProtection starts true and listeners may change it.
 */
package net.priratec.cubed.entity.event

import net.priratec.cubed.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class PlayerRightClickEntityEvent(val player: Player, val entity: Entity) : Event(), Cancellable {

    private var cancelled: Boolean = false
    var spamProtection: Boolean = true

    override fun isCancelled(): Boolean {
        return cancelled
    }

    override fun setCancelled(cancel: Boolean) {
        this.cancelled = cancel
    }

    override fun getHandlers(): HandlerList {
        return handlerList
    }

    companion object {
        @JvmStatic
        val handlerList: HandlerList = HandlerList()
    }

}
