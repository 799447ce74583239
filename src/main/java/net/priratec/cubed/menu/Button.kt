package net.priratec.cubed.menu

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

/**
 * One slot of a [Menu]: the item shown there and what a click on it does.
 */
abstract class Button {

    abstract fun getName(player: Player): String

    open fun getDescription(player: Player): List<String> {
        return emptyList()
    }

    abstract fun getMaterial(player: Player): Material

    open fun getDamageValue(player: Player): Int {
        return 0
    }

    open fun getButtonItem(player: Player): ItemStack {
        val item = ItemStack(getMaterial(player), 1, getDamageValue(player).toShort())
        val meta = item.itemMeta
        meta.displayName = getName(player)
        meta.lore = getDescription(player)
        item.itemMeta = meta

        return item
    }

    open fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
    }

    /**
     * A lore line naming a click, e.g. "LEFT-CLICK to move up" with the click in bold [color].
     */
    fun styleAction(color: ChatColor, action: String, text: String): String {
        return "$color${ChatColor.BOLD}$action ${ChatColor.GRAY}$text"
    }

}
