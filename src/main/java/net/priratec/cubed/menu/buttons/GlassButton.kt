package net.priratec.cubed.menu.buttons

import net.priratec.cubed.menu.Button
import org.bukkit.Material
import org.bukkit.entity.Player

/**
 * A filler pane with a blank name; [data] picks its colour.
 */
class GlassButton(private val data: Int) : Button() {

    override fun getName(player: Player): String {
        return " "
    }

    override fun getMaterial(player: Player): Material {
        return Material.STAINED_GLASS_PANE
    }

    override fun getDamageValue(player: Player): Int {
        return data
    }

}
