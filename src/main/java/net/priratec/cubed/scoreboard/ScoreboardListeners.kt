/*
 * Keeps ScoreboardHandler's UUID-keyed scoreboard map matching who is online, storing a new
 * Scoreboard on join and removing it on quit.
 */
package net.priratec.cubed.scoreboard

import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerQuitEvent

object ScoreboardListeners : Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onPlayerJoinEvent(event: PlayerJoinEvent) {
        // Assignment overwrites any entry already stored under this UUID.
        ScoreboardHandler.scoreboards[event.player.uniqueId] = Scoreboard(event.player)
    }

    @EventHandler
    fun onPlayerQuitEvent(event: PlayerQuitEvent) {
        ScoreboardHandler.scoreboards.remove(event.player.uniqueId)
    }

}
