/*
 * Supplies a scoreboard title per player; ofStatic wraps a fixed string into a getter that ignores
 * the player.
 */
package net.priratec.cubed.scoreboard

import org.bukkit.entity.Player

interface TitleGetter {

    fun getTitle(player: Player): String

    companion object {
        @JvmStatic
        fun ofStatic(title: String): TitleGetter {
            return object : TitleGetter {
                override fun getTitle(player: Player): String {
                    return title
                }
            }
        }
    }

}
