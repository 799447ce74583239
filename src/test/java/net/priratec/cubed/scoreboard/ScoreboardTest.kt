/*
 * Tests that ScoreboardHandler builds a joining player's sidebar from its title and score getters,
 * refreshes it when the getters or their data change, and drops the player's scoreboard on quit.
 * The getters are shared, so they are reset to null in finally.
 */
package net.priratec.cubed.scoreboard

import java.util.LinkedList
import net.priratec.cubed.TestServer.run
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ScoreboardTest {

    @Test
    fun `a joining player's sidebar follows the getters and is dropped on quit`() {
        var lines = listOf("a", "b", "a")
        ScoreboardHandler.titleGetter = TitleGetter.ofStatic("T1")
        ScoreboardHandler.scoreGetter = object : ScoreGetter {
            // The lambda reads lines on each call, so reassigning lines changes what the next
            // refresh shows.
            override fun getScores(scores: LinkedList<String>, player: Player) { scores += lines }
        }
        // Drops the output that comes before the sidebar dump.
        fun sidebar(l: String) = run(l, "sidebar HndS").dropWhile { "sidebar" !in it }
        try {
            // Scores count down from 3, and the repeated "a" is shown as "a§r" so the two lines
            // stay distinct.
            assertEquals(listOf("[HndS sidebar \"T1\"]", "  3: a", "  2: b", "  1: a§r"), sidebar("join HndS"))
            lines = listOf("c")
            ScoreboardHandler.titleGetter = TitleGetter.ofStatic("T2")
            // After wait 10, the sidebar shows the new title and the one new line.
            assertEquals(listOf("[HndS sidebar \"T2\"]", "  1: c"), sidebar("wait 10"))
            val id = Bukkit.getPlayer("HndS").uniqueId
            run("quit HndS")
            assertFalse(ScoreboardHandler.scoreboards.containsKey(id))
        } finally {
            ScoreboardHandler.titleGetter = null
            ScoreboardHandler.scoreGetter = null
        }
    }

}
