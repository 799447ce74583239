package net.priratec.cubed.menu.menus

import net.priratec.cubed.menu.Button
import net.priratec.cubed.menu.Menu
import net.priratec.cubed.menu.MenuListener
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView

/**
 * Asks a yes/no question. A click on either answer closes the menu and then hands the answer to
 * [callback]; closing it by hand answers nothing.
 */
class ConfirmMenu(private val title: String, private val callback: (Boolean) -> Unit) : Menu() {

    override fun getTitle(player: Player): String {
        return title
    }

    override fun getButtons(player: Player): Map<Int, Button> {
        return mapOf(2 to AnswerButton(true), 6 to AnswerButton(false))
    }

    private inner class AnswerButton(private val confirm: Boolean) : Button() {

        override fun getName(player: Player): String {
            return if (confirm) "${ChatColor.GREEN}${ChatColor.BOLD}Confirm" else "${ChatColor.RED}${ChatColor.BOLD}Cancel"
        }

        override fun getMaterial(player: Player): Material {
            return Material.STAINED_GLASS_PANE
        }

        /**
         * Lime for yes, red for no.
         */
        override fun getDamageValue(player: Player): Int {
            return if (confirm) 5 else 14
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            // Closed first, so the callback is free to open another menu.
            MenuListener.closeMenu(player)
            callback.invoke(confirm)
        }

    }

}
