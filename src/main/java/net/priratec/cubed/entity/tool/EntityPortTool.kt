/*
 * Keeps each player's marked entities in a concurrent set keyed by player id; the set is made on
 * the first mark and never dropped, so a player whose marks were all removed still counts as
 * tracking.
 */
package net.priratec.cubed.entity.tool

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.priratec.cubed.entity.Entity
import org.bukkit.entity.Player

/**
 * Per-player sets of entities marked for export. A player is tracking once they mark one.
 */
object EntityPortTool {

    private val trackedEntities = ConcurrentHashMap<UUID, MutableSet<Entity>>()

    fun isTracking(player: Player): Boolean {
        return trackedEntities.containsKey(player.uniqueId)
    }

    fun isTrackingEntity(player: Player, entity: Entity): Boolean {
        return getTrackedEntities(player).contains(entity)
    }

    fun addTrackedEntity(player: Player, entity: Entity) {
        trackedEntities.getOrPut(player.uniqueId) { ConcurrentHashMap.newKeySet() }.add(entity)
    }

    fun removeTrackedEntity(player: Player, entity: Entity) {
        trackedEntities[player.uniqueId]?.remove(entity)
    }

    fun getTrackedEntities(player: Player): Set<Entity> {
        // Returns the stored set itself, so later marks show through it; an unmarked player gets
        // an empty set.
        return trackedEntities[player.uniqueId] ?: emptySet()
    }

}
