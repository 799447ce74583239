package net.priratec.cubed.menu.template

import java.lang.reflect.Type
import net.priratec.cubed.menu.Menu
import org.bukkit.ChatColor
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

/**
 * A button bound to a slot of a [MenuTemplate]. It is saved with its template, so it keeps no
 * state outside its own fields; everything below is worked out on each call.
 */
abstract class MenuTemplateButton {

    /**
     * The item shown to players. A subclass overrides this or [editorIcon].
     */
    open val icon: ItemStack
        get() = editorIcon

    /**
     * What a click does in the menu shown to players.
     */
    open val actions: List<ButtonAction>
        get() = emptyList()

    /**
     * What a click does in the template's editor.
     */
    open val editorActions: List<ButtonAction>
        get() = emptyList()

    open val editorIcon: ItemStack
        get() = icon

    abstract val abstractType: Type

    /**
     * Runs [action] on a [clickType] click; [color] and [description] name it in the icon's lore.
     */
    class ButtonAction(
        val clickType: ClickType,
        val color: ChatColor,
        val description: String? = null,
        val action: (Menu, Player, MenuTemplate<*>, Int) -> Unit
    )

}
