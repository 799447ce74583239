package net.priratec.cubed.util.bukkit.selection

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerInteractEntityEvent

/**
 * Hands every entity right-click of a player to the handler attached for them, until it is
 * removed.
 */
class EntityInteractionHandler(val name: String) : Listener {

    private val handlers = ConcurrentHashMap<UUID, (PlayerInteractEntityEvent) -> Unit>()

    fun attachHandler(player: Player, handler: (PlayerInteractEntityEvent) -> Unit) {
        handlers[player.uniqueId] = handler
    }

    fun removeHandler(player: Player) {
        handlers.remove(player.uniqueId)
    }

    @EventHandler
    fun onPlayerInteractEntityEvent(event: PlayerInteractEntityEvent) {
        handlers[event.player.uniqueId]?.invoke(event)
    }

}
