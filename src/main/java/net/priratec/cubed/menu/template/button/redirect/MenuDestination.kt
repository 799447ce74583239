package net.priratec.cubed.menu.template.button.redirect

import net.priratec.cubed.menu.Menu
import net.priratec.cubed.menu.template.MenuTemplate
import org.bukkit.entity.Player

/**
 * Where a redirecting button sends the player. Saved with its button.
 */
interface MenuDestination {

    fun getName(): String

    /**
     * Opens the destination from [menu], the menu of [template] the player clicked in.
     */
    fun openMenu(player: Player, menu: Menu, template: MenuTemplate<*>)

}
