/*
 * Keeps each player's view of the tracked entities in step with joining, quitting, changing worlds
 * and respawning. Joining starts tracking for the player. Quitting stops tracking, destroys the
 * returned entities for that player, then makes an async sweep over every entity to destroy any
 * that still list the player as a watcher. World changes and respawns wait a short delay on an
 * async task, then spawn entities that are visible to the player again.
 */
package net.priratec.cubed.entity.listener

import net.priratec.cubed.Cubed
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.util.bukkit.Tasks
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerChangedWorldEvent
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.event.player.PlayerRespawnEvent

internal object EntityWatcherListeners : Listener {

    @EventHandler
    fun onPlayerJoinEvent(event: PlayerJoinEvent) {
        EntityHandler.startTrackingInstanceEntities(event.player)
    }

    @EventHandler
    fun onPlayerQuitEvent(event: PlayerQuitEvent) {
        // The entities that tracking returns are the ones destroyed here. The later sweep catches
        // any other entity that still has the player as a watcher.
        for (entity in EntityHandler.stopTrackingInstanceEntities(event.player)) {
            entity.destroy(event.player)
        }

        Tasks.async {
            for (entity in EntityHandler.getEntities()) {
                // Each entity gets its own try block, so one failing entity is logged with its
                // UUID and the sweep moves on to the rest.
                try {
                    if (entity.isWatcher(event.player.uniqueId)) {
                        entity.destroy(event.player)
                    }
                } catch (e: Exception) {
                    Cubed.instance.logger.warning("Failed to update entity ${entity.getUuid()} for player ${event.player.name}")
                    e.printStackTrace()
                }
            }
        }
    }

    @EventHandler
    fun onPlayerChangedWorldEvent(event: PlayerChangedWorldEvent) {
        // The delay gives the player time to settle in the new world before visible entities are
        // spawned for them.
        Tasks.asyncDelayed(1L * 20L) {
            for (entity in EntityHandler.getEntities()) {
                try {
                    if (entity.isVisibleToPlayer(event.player)) {
                        entity.spawn(event.player)
                    }
                } catch (e: Exception) {
                    Cubed.instance.logger.warning("Failed to update entity ${entity.getUuid()} for player ${event.player.name}")
                    e.printStackTrace()
                }
            }
        }
    }

    @EventHandler
    fun onPlayerRespawnEvent(event: PlayerRespawnEvent) {
        // Only entities the player already watched are refreshed. Each is destroyed for the
        // player, then spawned again if it is still visible, so the respawned client gets a fresh
        // copy.
        Tasks.asyncDelayed(10L) {
            for (entity in EntityHandler.getEntities()) {
                if (entity.isWatcher(event.player.uniqueId)) {
                    entity.destroy(event.player)

                    if (entity.isVisibleToPlayer(event.player)) {
                        entity.spawn(event.player)
                    }
                }
            }
        }
    }

}
