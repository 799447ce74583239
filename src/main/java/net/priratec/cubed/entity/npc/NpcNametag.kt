package net.priratec.cubed.entity.npc

import net.priratec.cubed.scoreboard.ScoreboardTeamPacketMod
import org.bukkit.entity.Player

/**
 * The NPC's profile name (at most 16 characters), put alone in a scoreboard team with no prefix
 * or suffix before the NPC spawns.
 */
class NpcNametag(val name: String) {

    /**
     * Sends the team at once, on the calling thread.
     */
    fun enforceSendSync(player: Player, teamName: String) {
        ScoreboardTeamPacketMod(teamName, "", "", listOf(name), 0).send(player)
    }

}
