/*
 * Handles the NPC create command by rejecting text over 48 characters, building a one-line NPC at
 * the sender's position centred on its block, spawning it for the sender, then tracking it with
 * EntityHandler and saving.
 */
package net.priratec.cubed.entity.npc.command

import net.priratec.cubed.command.Command
import net.priratec.cubed.command.data.parameter.Param
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.npc.NpcEntity

import org.bukkit.ChatColor
import org.bukkit.entity.Player

object NpcCreateCommand {

    @Command(
        names = ["npc create"],
        permission = "cubed.npcs.create",
        async = true,
        description = "Spawn an NPC"
    )
    @JvmStatic
    fun execute(player: Player, @Param(name = "text", wildcard = true) text: String) {
        // The limit is checked on the raw argument, so '&' colour codes count toward it.
        if (text.length > 48) {
            player.sendMessage(ChatColor.RED.toString() + "Text cannot be longer than 48 characters.")
            return
        }

        val loc = player.location
        // Snaps to the block centre: x 12.3 becomes 12.5 and -0.7 becomes -0.5, while y, yaw and
        // pitch are kept.
        loc.x = Math.floor(loc.x) + 0.5
        loc.z = Math.floor(loc.z) + 0.5

        val npc = NpcEntity(listOf(ChatColor.translateAlternateColorCodes('&', text)), loc)
        npc.initializeData()
        npc.spawn(player)

        EntityHandler.trackEntity(npc)
        EntityHandler.saveData()

        player.sendMessage(ChatColor.GREEN.toString() + "Successfully created NPC!")
    }

}
