/*
 * Hands out a villager spawn egg bound to one entity, then moves that entity to the spot where the
 * egg is right-clicked on a block. The binding is the entity UUID, stored as a string under the
 * item tag key EntityMoveTool. isMoveTool recognises the egg by that key. The interaction handler
 * reads the key back, fires a cancellable EntityMovedEvent, and then relocates the entity. The
 * other listeners stop the egg from being dropped, dragged or left in death drops. Quitting or
 * dropping it strips every tool from the player's main inventory and calls updateVisibility(false)
 * on each bound entity.
 */
package net.priratec.cubed.entity.tool

import java.util.UUID
import net.priratec.cubed.Cubed
import net.priratec.cubed.entity.Entity
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.util.bukkit.AngleUtils
import net.priratec.cubed.util.bukkit.ItemBuilder
import net.priratec.cubed.util.bukkit.ItemUtils
import net.minecraft.server.v1_8_R3.NBTTagString
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.entity.EntityType
import org.bukkit.entity.Player
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryDragEvent
import org.bukkit.event.player.PlayerDropItemEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.inventory.ItemStack

object EntityMoveTool : Listener {

    /**
     * Makes a move tool for the given entity.
     *
     * @param entity the Entity
     * @return the move tool
     */
    @JvmStatic
    fun makeMoveTool(entity: Entity): ItemStack {
        // The egg uses data value 120, the given name and lore, and villager as its spawn type.
        // The entity UUID string is added under EntityMoveTool, and that key is what isMoveTool
        // and the readers below depend on.
        return ItemUtils.addToItemTag(
            ItemUtils.setMonsterEggType(
                ItemBuilder.of(Material.MONSTER_EGG).data(120).name("${ChatColor.YELLOW}${ChatColor.BOLD}Move ${entity.typeName}").setLore(arrayListOf(
                    "${ChatColor.GRAY}Place this mob egg wherever",
                    "${ChatColor.GRAY}you'd like to move the NPC."
                )).build(),
                EntityType.VILLAGER
            ),
            "EntityMoveTool",
            entity.uuid.toString()
        )
    }

    /**
     * Returns if the given [itemStack] is a move tool.
     *
     * @param itemStack the item stack to check
     * @return if the item stack is a move tool
     */
    @JvmStatic
    fun isMoveTool(itemStack: ItemStack?): Boolean {
        if (itemStack == null) {
            return false
        }

        // Both the material and the tag key must match, so an ordinary spawn egg or a tagged item
        // of another material is not treated as a tool.
        if (itemStack.type != Material.MONSTER_EGG) {
            return false
        }

        if (ItemUtils.itemTagHasKey(itemStack, "EntityMoveTool")) {
            return true
        }

        return false
    }

    /**
     * Clears the given [player] inventory of the move tool.
     *
     * @param player the player
     */
    @JvmStatic
    fun clearInventoryOfTool(player: Player) {
        // Slots 0 to 35 are scanned, so armour slots are not checked.
        for (i in 0..35) {
            if (isMoveTool(player.inventory.contents[i])) {
                // The tag value is cast to NBTTagString, and its text is parsed as the bound UUID.
                val uuidStr = (ItemUtils.readItemTagKey(player.inventory.contents[i], "EntityMoveTool") as NBTTagString).a_()
                EntityHandler.getEntityByUuid(UUID.fromString(uuidStr))?.updateVisibility(false)

                player.inventory.contents[i] = null
                // setItem is what empties the real slot, and updateInventory then resends the
                // inventory to the client.
                player.inventory.setItem(i, null)
                player.updateInventory()
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    fun onPlayerInteractEvent(event: PlayerInteractEvent) {
        if (event.action == Action.RIGHT_CLICK_BLOCK) {
            val itemStack = event.player.inventory.itemInHand

            if (itemStack != null && isMoveTool(itemStack)) {
                // The event is cancelled before any lookup, so the egg never spawns a mob. If the
                // entity is missing or the move is vetoed, the tool stays in hand.
                event.isCancelled = true

                val uuidStr = (ItemUtils.readItemTagKey(itemStack, "EntityMoveTool") as NBTTagString).a_()
                val entityUuid = UUID.fromString(uuidStr)

                val entity = EntityHandler.getEntityByUuid(entityUuid) ?: return

                // Reversing the eye direction makes the entity face back toward the player.
                val direction = event.player.eyeLocation.direction.multiply(-1)
                // The new spot is centred on the clicked block and 3 blocks above its origin. For
                // example, clicking the block at (10, 64, -5) gives (10.5, 67, -4.5).
                val updatedLocation = event.clickedBlock.location.add(0.5, 3.0, 0.5)
                updatedLocation.direction = direction
                // The yaw from the direction is passed through a face and back via AngleUtils, and
                // pitch is then levelled to 0.
                updatedLocation.yaw = AngleUtils.faceToYaw(AngleUtils.yawToFace(updatedLocation.yaw))
                updatedLocation.pitch = 0.0F

                val moveEvent = EntityMovedEvent(event.player, entity, updatedLocation)
                Bukkit.getServer().pluginManager.callEvent(moveEvent)
                // Other listeners can veto the move here, which leaves both the entity and the
                // tool unchanged.
                if (moveEvent.isCancelled) {
                    return
                }

                entity.updateLocation(updatedLocation)
                entity.updateVisibility(false)

                // On success the tool is consumed from the hand.
                event.player.inventory.setItemInHand(null)
                event.player.updateInventory()
                event.player.sendMessage(ChatColor.GREEN.toString() + "Successfully updated location!")
            }
        }
    }

    @EventHandler
    fun onInventoryClickEvent(event: InventoryClickEvent) {
        // This catches every inventory action whose name contains DROP, but only when the clicked
        // slot holds a tool.
        if (event.action.name.contains("DROP")) {
            if (isMoveTool(event.currentItem)) {
                event.isCancelled = true
            }
        }
    }

    @EventHandler
    fun onInventoryDragEvent(event: InventoryDragEvent) {
        // Dragging a tool that is held on the cursor is blocked.
        if (event.cursor != null && isMoveTool(event.cursor)) {
            event.isCancelled = true
        }
    }

    @EventHandler
    fun onPlayerDeathEvent(event: PlayerDeathEvent) {
        // An explicit iterator is used so that tools can be removed from the drop list while
        // walking it.
        val iterator = event.drops.iterator()
        while (iterator.hasNext()) {
            val itemStack = iterator.next()
            if (isMoveTool(itemStack)) {
                iterator.remove()
            }
        }
    }

    @EventHandler
    fun onPlayerDropItemEvent(event: PlayerDropItemEvent) {
        if (isMoveTool(event.itemDrop.itemStack)) {
            // The drop is cancelled, and one tick later the player's tools are removed, so trying
            // to drop the tool discards it instead.
            event.isCancelled = true

            Cubed.instance.server.scheduler.runTaskLater(Cubed.instance, {
                clearInventoryOfTool(event.player)
            }, 1L)
        }
    }

    @EventHandler
    fun onPlayerQuitEvent(event: PlayerQuitEvent) {
        clearInventoryOfTool(event.player)
    }

    /**
     * Cancellable event fired before a move is applied, carrying the player, the entity and the
     * computed target location.
     */
    class EntityMovedEvent(
        val player: Player,
        val entity: Entity,
        val location: Location
    ) : Event(), Cancellable {

        companion object {
            @JvmStatic
            val handlerList = HandlerList()
        }

        private var cancelled = false

        override fun isCancelled(): Boolean {
            return cancelled
        }

        override fun setCancelled(cancel: Boolean) {
            cancelled = cancel
        }

        override fun getHandlers(): HandlerList {
            return EntityMovedEvent.handlerList
        }

    }

}
