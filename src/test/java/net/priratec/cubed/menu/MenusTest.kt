/*
 * Tests two menus: ConfirmMenu, which passes true or false to its callback, and the button's
 * chat-based commands editor. The editor takes new or changed lines from the player's chat, checks
 * their length, and hands the list to the button only when Save is clicked; closing the editor
 * reopens its parent menu.
 */
package net.priratec.cubed.menu

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.menu.has
import net.priratec.cubed.menu.menus.ConfirmMenu
import net.priratec.cubed.menu.template.button.BasicTemplateButton
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class MenusTest {

    @Test
    fun `a confirm menu answers yes or no once, and nothing when closed by hand`() {
        TestServer.run("join MenuC", "move MenuC 3300 64 3000")
        val answers = mutableListOf<Boolean>()
        // Each round opens a new confirm menu, sends one action and then a click at slot 2, which
        // must not produce a second answer.
        for (cmd in listOf("click MenuC 2 LEFT", "click MenuC 6 RIGHT", "close MenuC")) {
            ConfirmMenu("Sure?") { answers += it }.openMenu(Bukkit.getPlayer("MenuC"))
            TestServer.run(cmd, "click MenuC 2 LEFT", "wait 1")
        }
        // Slot 2 answers yes and slot 6 answers no, while a menu closed by hand gives no answer at
        // all.
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun `the command editor edits, adds and removes lines in chat and hands them over on save`() {
        TestServer.run("join MenuDi", "move MenuDi 3400 64 3000")
        val button = BasicTemplateButton(ItemStack(Material.PAPER))
        button.CommandsTextEditor(ConfirmMenu("Back") {}).openMenu(Bukkit.getPlayer("MenuDi"))
        // On an empty editor, slot 3 asks for a command in chat, and the menu stays closed while
        // the player types.
        val add = TestServer.run("click MenuDi 3 LEFT", "wait 2")
        add.has("[MenuDi] §aPlease enter the new command.")
        assertFalse(add.any { "opens" in it })
        val long = "x".repeat(101)
        val out = TestServer.run(
            "chat MenuDi say one", "wait 2", "click MenuDi 12 LEFT", "chat MenuDi $long", "chat MenuDi ${long.drop(1)}", "wait 2",
            "click MenuDi 0 LEFT", "chat MenuDi cancel", "wait 2", "click MenuDi 0 LEFT", "chat MenuDi say two", "wait 2",
            "click MenuDi 1 RIGHT"
        )
        out.has("[MenuDi] §cThat is longer than 100 characters, try again.")
        out.has("[MenuDi] §eCancelled.")
        out.has("  1: PAPER \"§f${long.drop(1)}\"")
        // Text typed as editor input is never broadcast as a normal chat message.
        assertFalse(out.any { it.startsWith("<MenuDi>") })
        assertEquals(listOf("  0: PAPER \"§fsay two\"", "  12: BOOK_AND_QUILL \"§a§lAdd Line\"", "  14: EMERALD \"§b§lSave\""),
            out.takeLastWhile { "opens" !in it }.map { it.substringBefore(" [") })
        // Until Save is clicked, the button's commands stay as they were.
        assertEquals(listOf<String>(), button.commands)
        TestServer.run("click MenuDi 14 LEFT").has("[MenuDi] §aSaved!")
        assertEquals(listOf("say two"), button.commands)
        // Closing the editor by hand reopens the "Back" menu it was given as parent.
        TestServer.run("close MenuDi", "wait 2").has("[MenuDi opens \"Back\"]")
    }

}
