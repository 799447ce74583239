/*
 * Lets the sender pick an NPC to edit by prompting them, attaching an EntitySelectionTool handler,
 * and opening EditEntityMenu for the chosen entity.
 */
package net.priratec.cubed.entity.npc.command

import net.priratec.cubed.command.Command
import net.priratec.cubed.entity.menu.EditEntityMenu
import net.priratec.cubed.entity.npc.NpcEntity
import net.priratec.cubed.entity.tool.EntitySelectionTool

import org.bukkit.ChatColor
import org.bukkit.entity.Player

object NpcManageCommand {

    @Command(
        names = ["npc manage"],
        permission = "cubed.npcs.manage",
        description = "Manage an NPC"
    )
    @JvmStatic
    fun execute(player: Player) {
        player.sendMessage(ChatColor.GREEN.toString() + "Select (right-click) an NPC to manage...")

        EntitySelectionTool.attachSelectionHandler(player) { entity ->
            if (entity is NpcEntity) {
                EditEntityMenu(entity).openMenu(player)
            }
        }
    }

}
