/*
 * Contract for filling the given list with score lines for a player.
 */
package net.priratec.cubed.scoreboard

import org.bukkit.entity.Player
import java.util.LinkedList

interface ScoreGetter {

    fun getScores(scores: LinkedList<String>, player: Player)

}
