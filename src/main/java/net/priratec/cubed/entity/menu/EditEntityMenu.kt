/*
 * The title and buttons are rebuilt from the one entity the menu was opened for each time they are
 * asked for. Button slots are packed from zero, so the layout depends on whether the entity is an
 * NPC. Edit Position opens the NPC position menu, while Move gives the player a move tool for this
 * entity and hides the entity at once.
 */
package net.priratec.cubed.entity.menu

import net.priratec.cubed.entity.Entity
import net.priratec.cubed.entity.npc.NpcEntity
import net.priratec.cubed.entity.npc.menu.EditNpcPositionMenu
import net.priratec.cubed.entity.tool.EntityMoveTool
import net.priratec.cubed.menu.Button
import net.priratec.cubed.menu.Menu
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.InventoryView

/**
 * Edit menu of one entity: Edit Position (NPCs only) and Move, which hands out the move tool.
 */
class EditEntityMenu(private val entity: Entity) : Menu() {

    override fun getTitle(player: Player): String {
        return "Edit ${entity.typeName}"
    }

    override fun getButtons(player: Player): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        if (entity is NpcEntity) {
            buttons[0] = EditPositionButton(entity)
        }
        // Slots fill from zero: Move lands in slot 1 for an NPC, after Edit Position, and in slot
        // 0 for any other entity.
        buttons[buttons.size] = MoveButton()
        return buttons
    }

    private class EditPositionButton(private val npc: NpcEntity) : Button() {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Edit Position"
        }

        override fun getMaterial(player: Player): Material {
            return Material.ENDER_PEARL
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            EditNpcPositionMenu(npc).openMenu(player)
        }
    }

    /**
     * The entity stays hidden until it is moved or the tool is dropped.
     */
    private inner class MoveButton : Button() {
        override fun getName(player: Player): String {
            return "${ChatColor.YELLOW}${ChatColor.BOLD}Move"
        }

        override fun getMaterial(player: Player): Material {
            return Material.MONSTER_EGG
        }

        override fun clicked(player: Player, slot: Int, clickType: ClickType, view: InventoryView) {
            player.inventory.addItem(EntityMoveTool.makeMoveTool(entity))
            // A hidden entity fails isVisibleToPlayer, so the tick thread destroys it for its
            // watchers while the player is placing it.
            entity.updateVisibility(true)
            player.closeInventory()
            player.sendMessage("${ChatColor.GREEN}Right-click a block to move the ${entity.typeName} there.")
        }
    }

}
