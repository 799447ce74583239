package net.priratec.cubed.menu.template

import net.priratec.cubed.menu.Button
import net.priratec.cubed.menu.Menu
import net.priratec.cubed.menu.template.button.redirect.MenuDestination
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

/**
 * A menu laid out from saved [boundButtons], shown to players with [openMenu] and edited with
 * [openEditorMenu]. [T] is the concrete template type. Saved by Gson, which skips constructors, so
 * only saved fields are kept here.
 */
abstract class MenuTemplate<T>(var id: String?) {

    val boundButtons: MutableMap<Int, MenuTemplateButton> = hashMapOf()

    /**
     * The places a button of this template can redirect to.
     */
    abstract fun getTemplateButtonRedirectionDestinations(): List<MenuDestination>

    /**
     * Shows the template: a click runs the button's [MenuTemplateButton.actions] for that click.
     */
    fun openMenu(player: Player) {
        TemplateMenu(false).openMenu(player)
    }

    /**
     * Shows each button's editor icon: a click runs its matching editor action, then the menu is
     * redrawn. Closing it by hand saves every template.
     */
    fun openEditorMenu(player: Player) {
        TemplateMenu(true).openMenu(player)
    }

    private inner class TemplateMenu(private val editor: Boolean) : Menu() {

        init {
            isUpdateAfterClick = editor
        }

        override fun getTitle(player: Player): String {
            return if (editor) "Edit ${id ?: ""}" else id ?: ""
        }

        override fun getButtons(player: Player): Map<Int, Button> {
            return boundButtons.mapValues { BoundButton(this, it.value, editor) }
        }

        override fun onClose(player: Player, manualClose: Boolean) {
            if (editor && manualClose) {
                MenuTemplateHandler.saveData()
            }
        }

    }

    private inner class BoundButton(private val menu: Menu, private val button: MenuTemplateButton, private val editor: Boolean) : Button() {

        private val buttonActions: List<MenuTemplateButton.ButtonAction>
            get() = if (editor) button.editorActions else button.actions

        private val buttonIcon: ItemStack
            get() = if (editor) button.editorIcon else button.icon

        override fun getName(player: Player): String {
            return ""
        }

        override fun getMaterial(player: Player) = buttonIcon.type

        /**
         * A copy of the icon, with a lore line for each action that has a description.
         */
        override fun getButtonItem(player: Player): ItemStack {
            val item = buttonIcon.clone()
            val lines = buttonActions.filter { it.description != null }.map {
                styleAction(it.color, it.clickType.name.replace('_', '-') + "-CLICK", "to ${it.description}")
            }

            if (lines.isNotEmpty()) {
                val meta = item.itemMeta
                meta.lore = (meta.lore ?: emptyList()) + lines
                item.itemMeta = meta
            }

            return item
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            for (action in buttonActions) {
                if (action.clickType == clickType) {
                    action.action.invoke(menu, player, this@MenuTemplate, slot)
                }
            }
        }

    }

}
