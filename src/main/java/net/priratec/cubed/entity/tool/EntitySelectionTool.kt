/*
 * Holds at most one waiting handler per player id; setting another replaces it, and the player's
 * next right-click event takes it out and runs it.
 */
package net.priratec.cubed.entity.tool

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.priratec.cubed.entity.Entity
import net.priratec.cubed.entity.event.PlayerRightClickEntityEvent
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

object EntitySelectionTool : Listener {

    private val handlers = ConcurrentHashMap<UUID, (Entity) -> Unit>()

    /**
     * The player's next right-click on an entity is cancelled and handed to [handler], once.
     */
    fun attachSelectionHandler(player: Player, handler: (Entity) -> Unit) {
        handlers[player.uniqueId] = handler
    }

    @EventHandler
    fun onPlayerRightClickEntityEvent(event: PlayerRightClickEntityEvent) {
        // Removed before running, so a handler that attaches a new one keeps it for the following
        // click.
        val handler = handlers.remove(event.player.uniqueId) ?: return
        event.isCancelled = true
        handler(event.entity)
    }

}
