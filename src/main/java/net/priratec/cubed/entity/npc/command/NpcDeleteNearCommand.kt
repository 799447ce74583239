/*
 * Deletes tracked NPCs near the sender after confirmation: it collects NpcEntity instances in the
 * sender's world within the radius (default 5), reports when there are none, and otherwise opens a
 * ConfirmMenu whose callback untracks and destroys them on an async task.
 */
package net.priratec.cubed.entity.npc.command

import net.priratec.cubed.command.Command
import net.priratec.cubed.command.data.parameter.Param
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.npc.NpcEntity
import net.priratec.cubed.menu.menus.ConfirmMenu
import net.priratec.cubed.util.bukkit.Tasks
import net.priratec.cubed.util.math.Numbers

import org.bukkit.ChatColor
import org.bukkit.entity.Player

object NpcDeleteNearCommand {

    @Command(
        names = ["npc delete-near"],
        permission = "cubed.npcs.delete",
        description = "Deletes NPCs within a radius of blocks"
    )
    @JvmStatic
    fun execute(player: Player, @Param(name = "radius", defaultValue = "5") radius: Int) {
        val inRadius = mutableListOf<NpcEntity>()

        for (npc in EntityHandler.getEntities().filterIsInstance<NpcEntity>()) {
            // The world check comes first because Bukkit's distanceSquared throws for different
            // worlds, and comparing squared values avoids a root: radius 5 accepts up to 25, and a
            // negative radius acts like its absolute value.
            if (player.world == npc.location.world && player.location.distanceSquared(npc.location) <= radius.toDouble() * radius) {
                inRadius.add(npc)
            }
        }

        if (inRadius.isEmpty()) {
            player.sendMessage(ChatColor.RED.toString() + "There aren't any NPCs nearby!")
            return
        }

        // The list is fixed before the menu opens, and declining sends nothing.
        ConfirmMenu(title = "Delete ${Numbers.format(inRadius.size)} NPCs?") { confirmed ->
            if (confirmed) {
                Tasks.async {
                    for (npc in inRadius) {
                        EntityHandler.forgetEntity(npc)
                        npc.destroyForCurrentWatchers()
                    }
                }

                player.sendMessage(ChatColor.GREEN.toString() + "Successfully deleted ${Numbers.format(inRadius.size)} NPCs!")
            }
        }.openMenu(player)
    }

}
