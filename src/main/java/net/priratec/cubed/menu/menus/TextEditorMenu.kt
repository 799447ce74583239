package net.priratec.cubed.menu.menus

import net.priratec.cubed.menu.Button
import net.priratec.cubed.menu.Menu
import net.priratec.cubed.menu.MenuListener
import net.priratec.cubed.util.bukkit.prompt.EzPrompt
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView

/**
 * Edits a copy of [lines]: one button per line (left-click edits it in chat, right-click removes
 * it), then an add button and a save button in the row below. Only [onSave] hands the lines back.
 */
abstract class TextEditorMenu(lines: List<String>) : Menu() {

    private val lines: MutableList<String> = lines.toMutableList()

    init {
        isUpdateAfterClick = true
    }

    abstract fun getPrePaginatedTitle(player: Player): String

    abstract fun onSave(player: Player, list: MutableList<String>)

    /**
     * Called when the player closes the editor by hand, not while a chat prompt has it closed.
     */
    abstract fun onClose(player: Player)

    /**
     * The prompt for line [index]; an index equal to the line count asks for a new line.
     */
    abstract fun getPromptBuilder(player: Player, index: Int): EzPrompt.Builder

    override fun getTitle(player: Player): String {
        return getPrePaginatedTitle(player)
    }

    override fun getButtons(player: Player): Map<Int, Button> {
        val buttons = hashMapOf<Int, Button>()
        for (index in lines.indices) {
            buttons[index] = LineButton(index)
        }

        val controlRow = (lines.size + 8) / 9 * 9
        buttons[controlRow + 3] = AddLineButton()
        buttons[controlRow + 5] = SaveButton()
        return buttons
    }

    override fun onClose(player: Player, manualClose: Boolean) {
        if (manualClose) {
            onClose(player)
        }
    }

    /**
     * Closes the editor while the player answers in chat, and opens it again after an answer or
     * a cancel.
     */
    private fun prompt(player: Player, index: Int, onInput: (String) -> Unit) {
        MenuListener.closeMenu(player)
        getPromptBuilder(player, index)
            .onInput { _, text ->
                onInput.invoke(text)
                openMenu(player)
            }
            .onCancel { openMenu(player) }
            .build()
            .start(player)
    }

    private inner class LineButton(private val index: Int) : Button() {

        override fun getName(player: Player): String {
            return "${ChatColor.WHITE}${lines[index]}"
        }

        override fun getDescription(player: Player): List<String> {
            return listOf(
                styleAction(ChatColor.GREEN, "LEFT-CLICK", "to edit"),
                styleAction(ChatColor.RED, "RIGHT-CLICK", "to remove")
            )
        }

        override fun getMaterial(player: Player): Material {
            return Material.PAPER
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            if (clickType.isLeftClick) {
                prompt(player, index) { lines[index] = it }
            } else if (clickType.isRightClick) {
                lines.removeAt(index)
            }
        }

    }

    private inner class AddLineButton : Button() {

        override fun getName(player: Player): String {
            return "${ChatColor.GREEN}${ChatColor.BOLD}Add Line"
        }

        override fun getMaterial(player: Player): Material {
            return Material.BOOK_AND_QUILL
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            prompt(player, lines.size) { lines.add(it) }
        }

    }

    private inner class SaveButton : Button() {

        override fun getName(player: Player): String {
            return "${ChatColor.AQUA}${ChatColor.BOLD}Save"
        }

        override fun getMaterial(player: Player): Material {
            return Material.EMERALD
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            onSave(player, lines.toMutableList())
            player.sendMessage("${ChatColor.GREEN}Saved!")
        }

    }

}
