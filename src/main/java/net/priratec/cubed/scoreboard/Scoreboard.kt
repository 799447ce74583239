package net.priratec.cubed.scoreboard

import java.util.LinkedList
import net.priratec.cubed.scoreboard.preview.ScoreboardPreviewHandler
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.entity.Player
import org.bukkit.scoreboard.DisplaySlot

/**
 * A player's own sidebar, set on the player when made and filled by [update].
 */
class Scoreboard(private val player: Player) {

    val createdAt: Long = System.currentTimeMillis()

    private val board = Bukkit.getScoreboardManager().newScoreboard
    private val objective = board.registerNewObjective("sidebar", "dummy")

    init {
        objective.displaySlot = DisplaySlot.SIDEBAR
        player.scoreboard = board
        update()
    }

    /**
     * Rebuilds the title and lines, top line first. The preview lines replace the getter's lines
     * while the preview is on for everyone or for this player.
     */
    fun update() {
        val lines = LinkedList<String>()
        if (ScoreboardPreviewHandler.previewGlobal || player.uniqueId in ScoreboardPreviewHandler.previewMode) {
            lines.addAll(ScoreboardPreviewHandler.lines)
        } else {
            ScoreboardHandler.scoreGetter?.getScores(lines, player)
        }

        objective.displayName = ScoreboardHandler.titleGetter?.getTitle(player) ?: ""

        // A sidebar entry is shown once, so a repeated line gets reset codes until it is unique.
        val entries = LinkedHashSet<String>()
        for (line in lines) {
            var entry = line
            while (!entries.add(entry)) {
                entry += ChatColor.RESET
            }
        }

        for (old in board.entries) {
            if (old !in entries) {
                board.resetScores(old)
            }
        }

        entries.forEachIndexed { index, entry ->
            objective.getScore(entry).score = entries.size - index
        }
    }

}
