/*
 * Runs a single background loop that ticks entities and, every tenth pass, reconciles which online
 * players can see each entity. Each pass ticks every entity and advances any animation that is
 * due, then sleeps 50 ms. Errors from single entities are counted, and the count is logged at most
 * once a minute. The visibility pass spawns or destroys entities per player, and for eligible
 * players it manages per-player debug holograms stored in each entity's debugView map. It also
 * handles a player's instance entities.
 */
package net.priratec.cubed.entity.thread

import net.priratec.cubed.Cubed
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.hologram.HologramEntity
import net.priratec.cubed.entity.tick.TickableEntity
import net.priratec.cubed.plugin.PluginFramework
import net.priratec.cubed.util.math.Numbers
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.GameMode

/**
 * A thread dedicated to ticking entities and, every ten ticks, updating
 * their visibility for all online players on the server.
 */
object EntityTickThread : Thread("Cubed - Entities") {

    /**
     * When true, per-entity tick errors are printed with their stack traces instead of being added
     * to thrownExceptions.
     */
    var DEBUG = false

    /**
     * Number of per-entity tick errors counted since the last alert window began; it is reset at
     * the start of each 60 second window.
     */
    var thrownExceptions = 0
    /**
     * Start time, in epoch milliseconds, of the current alert window; null until the first call to
     * tickEntities.
     */
    var lastAlert: Long? = null

    /**
     * Count of completed loop passes, used to schedule updateWatchers.
     */
    var ticks = 0L

    /**
     * Main update thread loop
     */
    override fun run() {
        while (true) {
            try {
                tickEntities()

                // The post-increment compares the old value, so watchers update on passes 0, 10,
                // 20 and so on. That is roughly every 500 ms, plus the time the work takes.
                if (ticks++ % 10L == 0L) {
                    updateWatchers()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The sleep comes after the work, so each pass lasts 50 ms plus the tick and watcher
            // time.
            sleep(50L)
        }
    }

    private fun tickEntities() {
        // The first call finds lastAlert null, so it opens the first window without logging. Later
        // calls log only after 60 000 ms have passed and only if at least one error was counted.
        if (lastAlert == null || System.currentTimeMillis() >= lastAlert!! + 60000) {
            if (thrownExceptions > 0) {
                PluginFramework.systemLog(
                    "${ChatColor.YELLOW}[Entity Ticking] ${ChatColor.GRAY}There have been ${ChatColor.RED}${Numbers.format(
                        thrownExceptions
                    )} ${ChatColor.GRAY}thrown exceptions in the last 60 seconds!"
                )
            }

            thrownExceptions = 0
            lastAlert = System.currentTimeMillis()
        }

        for (entity in EntityHandler.getEntities()) {
            try {
                if (entity is TickableEntity) {
                    entity.tick()
                }

                // An animation fires when it has never run or when at least interval milliseconds
                // have passed. For example, with interval 200 and lastTick 1000, it fires at 1200
                // or later, and current is bumped before tick() runs.
                entity.animation?.let { animation ->
                    if (animation.lastTick == null || System.currentTimeMillis() - animation.lastTick!! >= animation.interval) {
                        animation.current++
                        animation.lastTick = System.currentTimeMillis()
                        animation.tick()
                    }
                }
            } catch (ex: Exception) {
                // The try is per entity, so one failing entity does not stop the others from
                // ticking.
                if (DEBUG) {
                    ex.printStackTrace()
                } else {
                    thrownExceptions++
                }
            }
        }
    }

    /**
     * Updates the visibility of Entities for all online Players
     */
    private fun updateWatchers() {
        for (player in Bukkit.getOnlinePlayers()) {
            if (!player.isOnline) {
                continue
            }

            // Debug holograms require all three conditions: op or the permission, creative mode,
            // and the handler's debug view toggle for this player.
            val showDebug =
                (player.isOp || player.hasPermission("cubed.entities.debug")) && player.gameMode == GameMode.CREATIVE && EntityHandler.isDebugViewEnabled(
                    player
                )

            for (entity in EntityHandler.getEntities()) {
                try {
                    val isVisible = entity.isVisibleToPlayer(player)
                    val currentlyWatching = entity.isWatcher(player.uniqueId)

                    // This only changes state on a mismatch. A visible non-watcher is spawned, an
                    // invisible watcher is destroyed, and matching states are left alone.
                    if (isVisible && !currentlyWatching) {
                        entity.spawn(player)
                    } else if (!isVisible && currentlyWatching) {
                        entity.destroy(player)
                    }
                } catch (e: Exception) {
                    Cubed.instance.logger.warning("Failed to update entity ${entity.uuid} for player ${player.name}")
                    e.printStackTrace()
                }

                // Watcher status is checked again after the spawn or destroy above, so a newly
                // spawned entity gets its debug hologram in this same pass.
                if (entity.isWatcher(player.uniqueId)) {
                    if (showDebug && entity.canDisplayDebug()) {
                        if (!entity.debugView.containsKey(player.uniqueId)) {
                            try {
                                // Each player gets their own hologram, keyed by player UUID in
                                // debugView, so the containsKey check keeps it from being
                                // recreated on every pass.
                                val debugHologram = HologramEntity("", entity.debugViewLocation)
                                debugHologram.initializeData()
                                debugHologram.updateLines(
                                    entity.renderDebugInformation()
                                )

                                // If the entity has an attached hologram, the debug hologram takes
                                // over its offset.
                                entity.attachedHologram?.let {
                                    debugHologram.setOffset(it.offset)
                                }

                                debugHologram.spawn(player)
                                entity.debugView[player.uniqueId] = debugHologram
                            } catch (e: Exception) {
                                Cubed.instance.logger.warning("Failed to update debug entity ${entity.uuid} for player ${player.name}")
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // When the debug conditions no longer hold, the player's hologram is
                        // removed from the map and destroyed for that player.
                        if (entity.debugView.containsKey(player.uniqueId)) {
                            entity.debugView.remove(player.uniqueId)!!.destroy(player)
                        }
                    }
                }
            }

            // Instance entities go through the same spawn and destroy check but never get debug
            // holograms.
            if (EntityHandler.isTrackingInstanceEntities(player)) {
                for (entity in EntityHandler.getInstanceEntities(player)) {
                    try {
                        val isVisible = entity.isVisibleToPlayer(player)
                        val currentlyWatching = entity.isWatcher(player.uniqueId)

                        if (isVisible && !currentlyWatching) {
                            entity.spawn(player)
                        } else if (!isVisible && currentlyWatching) {
                            entity.destroy(player)
                        }
                    } catch (e: Exception) {
                        Cubed.instance.logger.warning("Failed to update instance entity ${entity.uuid} for player ${player.name}")
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
