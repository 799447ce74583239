/*
 * Intercepts ProtocolLib packets for entities known to EntityHandler. Incoming use-entity packets
 * become left or right clicks, and outgoing living-entity spawn packets for holograms get an extra
 * watcher entry. A click must pass a world check, a distance check and a 25 ms per-player limit
 * before its action is read by reflection. A right click fires PlayerRightClickEntityEvent, then
 * goes to the export tool, the fast-edit menu or the entity's own handler, in that order. Both
 * timestamp maps are cleared on quit, but only if the object is also registered as a Bukkit
 * listener.
 */
package net.priratec.cubed.entity.packet

import com.comphenix.protocol.PacketType
import com.comphenix.protocol.events.PacketAdapter
import com.comphenix.protocol.events.PacketEvent
import com.comphenix.protocol.wrappers.WrappedWatchableObject

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import net.priratec.cubed.Cubed
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.event.PlayerRightClickEntityEvent
import net.priratec.cubed.entity.hologram.HologramEntity
import net.priratec.cubed.entity.menu.EditEntityMenu
import net.priratec.cubed.entity.tool.EntityPortTool
import net.priratec.cubed.util.Reflection
import net.priratec.cubed.util.bukkit.Tasks

import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.GameMode
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerQuitEvent

object EntityPacketAdapter : PacketAdapter(Cubed.instance, PacketType.Play.Client.USE_ENTITY, PacketType.Play.Server.SPAWN_ENTITY_LIVING), Listener {

    /**
     * Time in milliseconds of the last accepted use-entity packet for each player.
     */
    private val useEntitySpamTimings = ConcurrentHashMap<UUID, Long>()
    /**
     * Time of the last right click that passed the 500 ms check. It is also set when the event is
     * cancelled.
     */
    private val lastRightClick = ConcurrentHashMap<UUID, Long>()

    private const val INTERACT = "INTERACT"
    private const val INTERACT_AT = "INTERACT_AT"
    private const val ATTACK = "ATTACK"

    override fun onPacketReceiving(event: PacketEvent) {
        if (event.packetType == PacketType.Play.Client.USE_ENTITY) {
            // The first integer field is the target entity id. Ids unknown to EntityHandler are
            // left alone.
            val entityId = event.packet.integers.read(0)
            val entity = EntityHandler.getEntityById(entityId) ?: return

            if (entity.location.world != event.player.world) {
                return
            }

            // Squared distance, so the reach is about 2.83 blocks. A player 3 blocks away gives
            // 9.0 and is ignored.
            if (entity.location.distanceSquared(event.player.location) > 8.0) {
                return
            }

            if (useEntitySpamTimings.containsKey(event.player.uniqueId)) {
                val lastTime = useEntitySpamTimings[event.player.uniqueId]!!

                // With packets at 1000 and 1020, the gap is 20, so the second is cancelled and the
                // stored time stays 1000.
                if (System.currentTimeMillis() - lastTime < 25) {
                    event.isCancelled = true
                    return
                }
            }

            useEntitySpamTimings[event.player.uniqueId] = System.currentTimeMillis()

            // Both interact variants and a null action go down the right-click path.
            val action = Reflection.getDeclaredFieldValue(event.packet.handle, "action") as Enum<*>?

            // a missing action is handled as a right click
            when (action?.name) {
                INTERACT_AT, INTERACT, null -> {
                    val rightClickEvent = PlayerRightClickEntityEvent(event.player, entity)
                    // The event fires before the 500 ms check, so listeners see every click, even
                    // ones later dropped. A listener can disable spamProtection.
                    Bukkit.getPluginManager().callEvent(rightClickEvent)

                    if (rightClickEvent.spamProtection && lastRightClick.containsKey(event.player.uniqueId)) {
                        val lastRightClickTimeStamp = lastRightClick[event.player.uniqueId]!!
                        // With the last click at 1000 and now 1400, 1400 < 1500, so the click is
                        // dropped and the stamp is not renewed.
                        if (System.currentTimeMillis() < lastRightClickTimeStamp + 500) {
                            return
                        }
                    }

                    lastRightClick[event.player.uniqueId] = System.currentTimeMillis()

                    if (!rightClickEvent.isCancelled) {
                        // Each branch returns, so export marking wins over fast edit, and both
                        // skip the entity's own handler.
                        if (event.player.hasPermission("cubed.entity.export") && EntityPortTool.isTracking(event.player)) {
                            if (EntityPortTool.isTrackingEntity(event.player, entity)) {
                                EntityPortTool.removeTrackedEntity(event.player, entity)
                                event.player.sendMessage(ChatColor.YELLOW.toString() + "Entity #" + entity.id + " is no longer marked for export! " + ChatColor.GRAY + "(" + EntityPortTool.getTrackedEntities(event.player).size + " selected)")
                            } else {
                                EntityPortTool.addTrackedEntity(event.player, entity)
                                event.player.sendMessage(ChatColor.GREEN.toString() + "Entity #" + entity.id + " is now marked for export! " + ChatColor.GRAY + "(" + EntityPortTool.getTrackedEntities(event.player).size + " selected)")
                            }
                            return
                        }

                        if (event.player.gameMode == GameMode.CREATIVE && event.player.hasMetadata("EntityFastEdit")) {
                            // The menu opens one tick later rather than inside the packet
                            // callback.
                            Tasks.delayed(1L) {
                                EditEntityMenu(entity).openMenu(event.player)
                            }
                            return
                        }

                        entity.onRightClick(event.player)
                    }
                }
                ATTACK -> {
                    // Attacks skip the right-click event and the 500 ms check. Only the 25 ms
                    // limit applies.
                    entity.onLeftClick(event.player)
                }
            }
        }
    }

    override fun onPacketSending(event: PacketEvent) {
        if (event.packetType == PacketType.Play.Server.SPAWN_ENTITY_LIVING) {
            val entityId = event.packet.integers.read(0)
            val entity = EntityHandler.getEntityById(entityId) ?: return

            if (entity is HologramEntity) {
                val watcher = event.packet.dataWatcherModifier.read(0)
                // Appends a watchable at index 12 and writes the watcher back into the packet.
                watcher.watchableObjects.add(WrappedWatchableObject(12, -1700000))
                event.packet.dataWatcherModifier.write(0, watcher)
            }
        }
    }

    @EventHandler
    fun onPlayerQuitEvent(event: PlayerQuitEvent) {
        // Keeps the maps from holding departed players, and a rejoining player starts with no
        // timestamps.
        useEntitySpamTimings.remove(event.player.uniqueId)
        lastRightClick.remove(event.player.uniqueId)
    }

}
