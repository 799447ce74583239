/*
 * Operator command that rebuilds every online player's scoreboard.
 */
package net.priratec.cubed.scoreboard.command

import net.priratec.cubed.command.Command
import net.priratec.cubed.scoreboard.Scoreboard
import net.priratec.cubed.scoreboard.ScoreboardHandler
import org.bukkit.Bukkit
import org.bukkit.command.CommandSender

object ScoreboardReloadAllCommand {

    @Command(
        names = ["sb-reload-all"],
        description = "Reloads the scoreboard for all players",
        permission = "op"
    )
    @JvmStatic
    fun execute(sender: CommandSender) {
        for (player in Bukkit.getOnlinePlayers()) {
            // The player is put back on the main scoreboard before the new Scoreboard is built.
            // Storing it under the player's UUID replaces the previous entry.
            player.scoreboard = Bukkit.getScoreboardManager().mainScoreboard
            ScoreboardHandler.scoreboards[player.uniqueId] = Scoreboard(player)
        }
    }

}
