package net.priratec.cubed.menu.buttons

import net.priratec.cubed.menu.Button
import net.priratec.cubed.util.bukkit.ItemUtils
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

/**
 * A player head skinned with [texture]. Subclasses give it a name, a description and a click.
 */
open class TexturedHeadButton(private val texture: String) : Button() {

    override fun getName(player: Player): String {
        return ""
    }

    override fun getMaterial(player: Player): Material {
        return Material.SKULL_ITEM
    }

    /**
     * Data value 3 is the player head.
     */
    override fun getDamageValue(player: Player): Int {
        return 3
    }

    override fun getButtonItem(player: Player): ItemStack {
        return ItemUtils.applySkullTexture(super.getButtonItem(player), texture)
    }

}
