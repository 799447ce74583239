/*
 * Spawns an NPC from the defined-npcs.<id> section of the plugin config, with colour-translated
 * lines at the sender's block-centred position; optional texture and command keys are applied
 * before it is spawned, tracked and saved.
 */
package net.priratec.cubed.entity.npc.command

import net.priratec.cubed.Cubed
import net.priratec.cubed.command.Command
import net.priratec.cubed.command.data.parameter.Param
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.npc.NpcEntity

import org.bukkit.ChatColor
import org.bukkit.entity.Player

object NpcSpawnCommand {

    @Command(
        names = ["npc spawn defined"],
        permission = "cubed.npcs.create",
        async = true,
        description = "Spawns an NPC defined in the Cubed config"
    )
    @JvmStatic
    fun execute(player: Player, @Param(name = "id") id: String) {
        val config = Cubed.instance.config

        // Only the section is checked, so a section without lines gives an NPC with an empty line
        // list, because getStringList returns an empty list for a missing key.
        if (!config.contains("defined-npcs.$id")) {
            player.sendMessage(ChatColor.RED.toString() + "That NPC hasn't been defined!")
            return
        }

        val loc = player.location
        loc.x = Math.floor(loc.x) + 0.5
        loc.z = Math.floor(loc.z) + 0.5

        val npc = NpcEntity(
            lines = config.getStringList("defined-npcs.$id.lines").map { ChatColor.translateAlternateColorCodes('&', it) },
            location = loc
        )
        npc.initializeData()

        // A value and signature pair takes priority; the username lookup runs only when either
        // half is missing and a texture name is set, and its exception is ignored, so the sender
        // sees only a failure notice.
        if (config.contains("defined-npcs.$id.texture-value") && config.contains("defined-npcs.$id.texture-signature")) {
            npc.updateTexture(config.getString("defined-npcs.$id.texture-value"), config.getString("defined-npcs.$id.texture-signature"))
        } else if (config.contains("defined-npcs.$id.texture")) {
            npc.updateTextureByUsername(config.getString("defined-npcs.$id.texture")) { success, exception ->
                if (!success) {
                    player.sendMessage(ChatColor.RED.toString() + "Failed to fetch NPC's texture!")
                }
            }
        }

        if (config.contains("defined-npcs.$id.command")) {
            npc.command = config.getString("defined-npcs.$id.command")
        }

        npc.spawn(player)

        EntityHandler.trackEntity(npc)
        EntityHandler.saveData()

        player.sendMessage(ChatColor.GREEN.toString() + "Successfully spawned NPC!")
    }

}
