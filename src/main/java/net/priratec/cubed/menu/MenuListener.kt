package net.priratec.cubed.menu

import java.util.UUID
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent

/**
 * Runs the open menus: the menu object itself, not its title, tells that a player has one open.
 */
object MenuListener : Listener {

    internal val openMenus: MutableMap<UUID, Menu> = HashMap()

    internal fun forgetMenu(player: Player): Menu? {
        return openMenus.remove(player.uniqueId)
    }

    /**
     * Closes the player's menu from code, so its onClose hears `manualClose = false`.
     */
    internal fun closeMenu(player: Player) {
        forgetMenu(player)?.onClose(player, false)
        player.closeInventory()
    }

    @EventHandler
    fun onInventoryClickEvent(event: InventoryClickEvent) {
        val player = event.whoClicked as? Player ?: return
        val menu = openMenus[player.uniqueId] ?: return

        // Nothing moves while a menu is open, in either inventory.
        event.isCancelled = true

        if (event.rawSlot >= event.view.topInventory.size) {
            return
        }

        val button = menu.shownButtons[event.rawSlot] ?: return
        button.clicked(player, event.rawSlot, event.click, event.view)

        // A button that opened another menu or closed this one has nothing left to redraw.
        if (menu.isUpdateAfterClick && openMenus[player.uniqueId] === menu) {
            menu.openMenu(player)
        }
    }

    @EventHandler
    fun onInventoryCloseEvent(event: InventoryCloseEvent) {
        val player = event.player as? Player ?: return
        forgetMenu(player)?.onClose(player, true)
    }

}
