/*
 * A template button with a fixed item icon. In a live menu, a left click either opens a chosen
 * redirect destination or runs each stored command as the clicking player. A set redirect takes
 * precedence over the commands. In the editor, shift-left opens ActionEditor, shift-right removes
 * the button from its bound slot, and middle click gives the player a copy of the icon.
 * ActionEditor leads to PickRedirectDestination, which writes redirect, or to CommandsTextEditor,
 * which replaces commandList and then calls MenuTemplateHandler.saveData.
 */
package net.priratec.cubed.menu.template.button

import java.lang.reflect.Type

import net.priratec.cubed.menu.Button
import net.priratec.cubed.menu.Menu
import net.priratec.cubed.menu.menus.TextEditorMenu
import net.priratec.cubed.menu.template.MenuTemplate
import net.priratec.cubed.menu.template.MenuTemplateButton
import net.priratec.cubed.menu.template.MenuTemplateHandler
import net.priratec.cubed.menu.template.button.redirect.MenuDestination
import net.priratec.cubed.util.bukkit.Tasks
import net.priratec.cubed.util.bukkit.prompt.EzPrompt

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView
import org.bukkit.inventory.ItemStack

/**
 * The most basic type of button, that has a static icon,
 * and can execute commands or redirect the player to
 * another menu.
 */
class BasicTemplateButton(private val iconStack: ItemStack) : MenuTemplateButton(), CloneableMenuTemplateButton {

    /**
     * Replaced as a whole by CommandsTextEditor.onSave and copied by cloneButton; entries are run
     * in list order.
     */
    private var commandList: MutableList<String> = mutableListOf()

    /**
     * Returns a copy, so the text editor seeded from it does not touch commandList until onSave
     * assigns a new list.
     */
    val commands: List<String>
        get() = commandList.toList()

    /**
     * Null means no redirect. Once set, actions ignores commandList, and nothing here resets it to
     * null.
     */
    private var redirect: MenuDestination? = null

    override val icon: ItemStack
        get() {
            // A glass pane with no display name gets a single space as its name, so it shows as
            // blank. Because the meta is written back onto iconStack itself, this happens only
            // once per stack.
            if (iconStack.type == Material.STAINED_GLASS_PANE) {
                if (!iconStack.hasItemMeta() || !iconStack.itemMeta.hasDisplayName()) {
                    // Bukkit's itemMeta returns a copy, so the edited meta must be assigned back,
                    // which happens below.
                    val meta = iconStack.itemMeta
                    meta.displayName = " "

                    iconStack.itemMeta = meta
                }
            }

            return iconStack
        }

    override val actions: List<ButtonAction>
        get() {
            if (redirect != null) {
                // The lambda reads redirect when it is clicked, not when this list is built.
                return listOf(
                    ButtonAction(ClickType.LEFT, ChatColor.GREEN) { menu, player, menuTemplate, _ ->
                        redirect!!.openMenu(player, menu, menuTemplate)
                    }
                )
            }

            // Reads commandList at click time; an empty list makes the click do nothing.
            return listOf(
                ButtonAction(ClickType.LEFT, ChatColor.GREEN) { _, player, _, _ ->
                    for (command in commandList) {
                        player.performCommand(command)
                    }
                }
            )
        }

    override val editorActions: List<ButtonAction>
        get() = listOf(
            ButtonAction(ClickType.SHIFT_LEFT, ChatColor.GREEN, "edit actions") { menu, player, template, _ ->
                ActionEditor(menu, template).openMenu(player)
            },
            ButtonAction(ClickType.SHIFT_RIGHT, ChatColor.RED, "delete button") { _, _, template, slot ->
                template.boundButtons.remove(slot)
            },
            ButtonAction(ClickType.MIDDLE, ChatColor.AQUA, "copy item") { _, player, _, _ ->
                player.inventory.addItem(iconStack.clone())
                // Pushes the added item to the player's client.
                player.updateInventory()
            }
        )

    override val abstractType: Type
        get() = BasicTemplateButton::class.java

    override fun cloneButton(): MenuTemplateButton {
        // The icon and command list are copied, but redirect is assigned directly, so the original
        // and the clone share the same MenuDestination object.
        val clone = BasicTemplateButton(iconStack.clone())
        clone.commandList = commandList.toMutableList()
        clone.redirect = redirect

        return clone
    }

    /**
     * A two-slot menu: redirect picker in slot 0 and commands editor in slot 1. It reopens
     * previousMenu only when the player closes it manually.
     */
    inner class ActionEditor(private val previousMenu: Menu, private val template: MenuTemplate<*>) : Menu() {

        override fun getTitle(player: Player): String {
            return "Edit Button Actions"
        }

        override fun getButtons(player: Player): MutableMap<Int, Button> {
            val buttons = hashMapOf<Int, Button>()
            buttons[0] = SetRedirectButton()
            buttons[1] = EditCommandsButton()
            return buttons
        }

        override fun onClose(player: Player, manualClose: Boolean) {
            if (manualClose) {
                // Deferred through Tasks.delayed rather than opened inside the close handler
                // itself.
                Tasks.delayed(1L) {
                    previousMenu.openMenu(player)
                }
            }
        }

        inner class SetRedirectButton : Button() {

            override fun getName(player: Player): String {
                return "${ChatColor.AQUA}${ChatColor.BOLD}Set Redirect"
            }

            override fun getMaterial(player: Player): Material {
                return Material.ENDER_PEARL
            }

            override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
                PickRedirectDestination {
                    redirect = it
                }.openMenu(player)
            }

            private inner class PickRedirectDestination(private val onSelect: (destination: MenuDestination) -> Unit) : Menu() {

                override fun getTitle(player: Player): String {
                    return "Pick Redirect Destination"
                }

                override fun getButtons(player: Player): MutableMap<Int, Button> {
                    val buttons = hashMapOf<Int, Button>()

                    // Each destination takes the next free key, e.g. three destinations fill slots
                    // 0, 1 and 2 in the template's order.
                    this@ActionEditor.template.getTemplateButtonRedirectionDestinations().forEach { destination ->
                        buttons[buttons.size] = DestinationButton(destination)
                    }

                    return buttons
                }

                private inner class DestinationButton(private val destination: MenuDestination) : Button() {

                    override fun getName(player: Player): String {
                        return "${ChatColor.YELLOW}${destination.getName()}"
                    }

                    override fun getMaterial(player: Player): Material {
                        return Material.BEACON
                    }

                    override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
                        // Other click types are ignored. After a pick, the player returns to
                        // ActionEditor.
                        if (clickType.isLeftClick) {
                            onSelect.invoke(destination)
                            this@ActionEditor.openMenu(player)
                        }
                    }

                }

            }

        }

        private inner class EditCommandsButton : Button() {

            override fun getName(player: Player): String {
                return "${ChatColor.AQUA}${ChatColor.BOLD}Edit Commands"
            }

            override fun getMaterial(player: Player): Material {
                return Material.COMMAND
            }

            override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
                // Hands over ActionEditor's previousMenu, so closing the text editor goes back
                // past ActionEditor to the menu before it.
                CommandsTextEditor(previousMenu).openMenu(player)
            }

        }

    }

    /**
     * Seeded with the commands snapshot; edits reach the button only through onSave.
     */
    inner class CommandsTextEditor(private val previousMenu: Menu) : TextEditorMenu(commands) {

        override fun getPrePaginatedTitle(player: Player): String {
            return "Edit Button Commands"
        }

        override fun onSave(player: Player, list: MutableList<String>) {
            // Stores a copy of the saved list, then persists all template data.
            commandList = list.toMutableList()
            MenuTemplateHandler.saveData()
        }

        override fun onClose(player: Player) {
            Tasks.delayed(1L) {
                previousMenu.openMenu(player)
            }
        }

        /**
         * The index is ignored, so every entry gets the same prompt and 100-character limit.
         */
        override fun getPromptBuilder(player: Player, index: Int): EzPrompt.Builder {
            return EzPrompt.Builder()
                .promptText("${ChatColor.GREEN}Please enter the new command.")
                .charLimit(100)
        }

    }

}
