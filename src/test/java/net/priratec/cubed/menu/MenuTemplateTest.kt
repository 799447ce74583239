/*
 * Tests template menus built from StaticMenuTemplate and registered with MenuTemplateHandler. The
 * first test saves a button's commands, reloads every template and clicks the reloaded copy. The
 * second drives the editor menu: setting a redirect to another template, editing commands in chat,
 * copying a button into the inventory and deleting buttons. Inventory contents show up in the
 * output as "  slot: ITEM \"name\" [lore]" lines, which the tests read slot numbers from.
 */
package net.priratec.cubed.menu

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.menu.has
import net.priratec.cubed.menu.menus.ConfirmMenu
import net.priratec.cubed.menu.template.MenuTemplateHandler
import net.priratec.cubed.menu.template.button.*
import net.priratec.cubed.menu.template.defaults.StaticMenuTemplate
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class MenuTemplateTest {

    /**
     * A new template only takes part in lookups, saving and reloading once it is tracked.
     */
    private fun template(id: String) = StaticMenuTemplate(id).also { MenuTemplateHandler.trackTemplate(it) }

    @Test
    fun `a saved template is read back and a left-click runs its commands in order`() {
        val p = TestServer.run("join MenuE", "move MenuE 3500 64 3000").let { Bukkit.getPlayer("MenuE") }
        val button = BasicTemplateButton(ItemStack(Material.EMERALD))
        template("MenuShop").boundButtons[4] = button
        // Saving through the commands editor stores the two commands on the button; the
        // ConfirmMenu only serves as the editor's parent.
        button.CommandsTextEditor(ConfirmMenu("") {}).onSave(p, mutableListOf("first", "second"))
        MenuTemplateHandler.initialLoad()
        // The lookup by "MENUSHOP" finds the template created as "MenuShop".
        val shop = MenuTemplateHandler.findTemplate("MENUSHOP")!!
        // initialLoad rebuilt the template from its saved form, so the button is a new object.
        assertNotSame(button, shop.boundButtons[4])
        shop.openMenu(p)
        // Only the left click runs the commands, each one in turn.
        val out = TestServer.run("click MenuE 4 RIGHT", "click MenuE 4 LEFT")
        assertEquals(listOf("[MenuE performs /first]", "[MenuE performs /second]"), out.filter { "performs" in it })
    }

    @Test
    fun `the editor sets a redirect, edits commands, copies and deletes buttons`() {
        val p = TestServer.run("join MenuF", "move MenuF 3600 64 3000").let { Bukkit.getPlayer("MenuF") }
        val ed = template("MenuEd")
        template("MenuDest")
        ed.boundButtons[0] = BasicTemplateButton(ItemStack(Material.EMERALD))
        ed.boundButtons[1] = TemplatePlaceholderButton()
        ed.openEditorMenu(p)
        // Shift-left then left on the button leads to the "Edit Button Actions" menu, which lists
        // templates to redirect to.
        val pick = TestServer.run("click MenuF 0 SHIFT_LEFT", "click MenuF 0 LEFT")
        pick.has("[MenuF opens \"Edit Button Actions\"]")
        // A template is not offered as a redirect target to itself.
        assertFalse(pick.any { "§eMenuEd\"" in it })
        // The slot number is the text before the colon on the line listing MenuDest.
        val slot = pick.first { "§eMenuDest\"" in it }.trim().substringBefore(":")
        // Picks MenuDest, opens the command editor on slot 1, adds the line "never" through chat,
        // saves with slot 14 and closes, which returns to the template editor.
        val cmds = TestServer.run("click MenuF $slot LEFT", "click MenuF 1 LEFT", "click MenuF 3 LEFT", "chat MenuF never",
            "wait 2", "click MenuF 14 LEFT", "close MenuF", "wait 2")
        cmds.has("[MenuF] §aSaved!")
        cmds.has("[MenuF opens \"Edit MenuEd\"]")
        assertEquals(listOf("never"), (ed.boundButtons[0] as BasicTemplateButton).commands)
        ed.openMenu(p)
        // With a redirect set, a left click opens MenuDest and runs none of the button's commands.
        val go = TestServer.run("click MenuF 0 LEFT")
        go.has("[MenuF opens \"MenuDest\"]")
        assertFalse(go.any { "performs" in it })
        ed.openEditorMenu(p)
        // A middle click copies the button into the player's inventory slot 0, and a shift-right
        // click deletes it.
        val edit = TestServer.run("click MenuF 0 MIDDLE", "click MenuF 0 SHIFT_RIGHT")
        assertEquals(Material.EMERALD, p.inventory.getItem(0).type)
        edit.has("  1: SKULL_ITEM:3 \"§e§lTemplate Placeholder\" [§c§lSHIFT-RIGHT-CLICK §7to delete button]")
        // Deleting the placeholder too leaves the template with no buttons.
        TestServer.run("click MenuF 1 SHIFT_RIGHT")
        assertTrue(ed.boundButtons.isEmpty())
    }

}
