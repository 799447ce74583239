package net.priratec.cubed.entity

import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import net.priratec.cubed.Cubed
import net.priratec.cubed.serializers.Serializers
import org.bukkit.entity.Player

/**
 * Holds the tracked entities, saved to entities.json in the data folder, and each online
 * player's instance entities (shown to that player alone, never saved).
 */
object EntityHandler {

    private val entities = CopyOnWriteArrayList<Entity>()
    private val instanceEntities = ConcurrentHashMap<UUID, MutableSet<Entity>>()

    /**
     * Nothing turns the debug view on yet.
     */
    private val debugViewEnabled: Set<UUID> = ConcurrentHashMap.newKeySet()

    private val dataFile: File
        get() = File(Cubed.instance.dataFolder, "entities.json")

    private val listType = object : TypeToken<List<Entity>>() {}.type

    fun getEntities(): List<Entity> {
        return entities
    }

    /**
     * Also finds an entity by the other client-side ids it uses (a hologram's further lines).
     */
    fun getEntityById(id: Int): Entity? {
        return entities.firstOrNull { id in it.entityIds }
    }

    fun getEntityByUuid(uuid: UUID): Entity? {
        return entities.firstOrNull { it.uuid == uuid }
    }

    fun trackEntity(entity: Entity) {
        entities.addIfAbsent(entity)
    }

    fun forgetEntity(entity: Entity) {
        entities.remove(entity)
        entity.onDeletion()
    }

    /**
     * Each loaded entity is built by Gson without a constructor, so it gets initializeData
     * before it is tracked.
     */
    @JvmStatic
    fun loadData() {
        if (!dataFile.exists()) {
            return
        }

        val loaded: List<Entity> = dataFile.reader().use { Serializers.gson.fromJson(it, listType) } ?: return
        for (entity in loaded) {
            entity.initializeData()
            trackEntity(entity)
        }
    }

    /**
     * Child entities (a villager's hologram) are left out: their parents make them again.
     */
    @JvmStatic
    @Synchronized
    fun saveData() {
        val children = entities.flatMap { it.childEntities }.toSet()
        dataFile.parentFile.mkdirs()
        dataFile.writeText(Serializers.gson.toJson(entities.filter { it !in children }, listType))
    }

    fun startTrackingInstanceEntities(player: Player) {
        instanceEntities[player.uniqueId] = ConcurrentHashMap.newKeySet()
    }

    /**
     * Returns the player's instance entities, so the caller can destroy them.
     */
    fun stopTrackingInstanceEntities(player: Player): Set<Entity> {
        return instanceEntities.remove(player.uniqueId) ?: emptySet()
    }

    fun isTrackingInstanceEntities(player: Player): Boolean {
        return instanceEntities.containsKey(player.uniqueId)
    }

    fun getInstanceEntities(player: Player): MutableSet<Entity> {
        return instanceEntities[player.uniqueId] ?: mutableSetOf()
    }

    fun isDebugViewEnabled(player: Player): Boolean {
        return debugViewEnabled.contains(player.uniqueId)
    }

}
