/*
 * Hands out the stored stack itself on each draw; the empty name and the item's type fill the
 * abstract members but are not used to build it.
 */
package net.priratec.cubed.menu.buttons

import net.priratec.cubed.menu.Button
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

/**
 * Shows [item] as it is and does nothing when clicked.
 */
class StaticItemStackButton(private val item: ItemStack) : Button() {

    override fun getName(player: Player): String {
        return ""
    }

    override fun getMaterial(player: Player): Material {
        return item.type
    }

    override fun getButtonItem(player: Player): ItemStack {
        return item
    }

}
