package net.priratec.cubed.menu

import org.bukkit.Bukkit
import org.bukkit.entity.Player

/**
 * An inventory screen made of [Button]s. Each opening builds a new inventory from [getButtons];
 * [MenuListener] hands clicks in it to the buttons.
 */
abstract class Menu {

    /**
     * When true, the menu is rebuilt after every click that leaves it open.
     */
    var isUpdateAfterClick: Boolean = false

    /**
     * The buttons the player was last shown, by slot. Clicks go to these.
     */
    internal var shownButtons: Map<Int, Button> = emptyMap()

    abstract fun getTitle(player: Player): String

    abstract fun getButtons(player: Player): Map<Int, Button>

    /**
     * Whole rows of nine that reach the highest used slot, at least one row.
     */
    open fun size(buttons: Map<Int, Button>): Int {
        return ((buttons.keys.maxOrNull() ?: 0) / 9 + 1) * 9
    }

    /**
     * Called once the menu is gone. [manualClose] is false when code closed or replaced it.
     */
    open fun onClose(player: Player, manualClose: Boolean) {
    }

    fun openMenu(player: Player) {
        val buttons = getButtons(player)
        val inventory = Bukkit.createInventory(null, size(buttons), getTitle(player))

        for ((slot, button) in buttons) {
            inventory.setItem(slot, button.getButtonItem(player))
        }

        // The menu open before this one (this same menu on a redraw) is replaced by code.
        MenuListener.forgetMenu(player)?.onClose(player, false)
        shownButtons = buttons
        player.openInventory(inventory)
        // Remembered only after opening, so the close event of the previous inventory finds no menu.
        MenuListener.openMenus[player.uniqueId] = this
    }

}
