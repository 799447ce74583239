package net.priratec.cubed.scoreboard

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds every online player's [Scoreboard]. Other plugins set the getters that fill them.
 */
object ScoreboardHandler {

    @JvmStatic
    val scoreboards: ConcurrentHashMap<UUID, Scoreboard> = ConcurrentHashMap()

    /**
     * With no getter set, the sidebar has an empty title.
     */
    @JvmStatic
    var titleGetter: TitleGetter? = null

    /**
     * With no getter set, the sidebar has no lines.
     */
    @JvmStatic
    var scoreGetter: ScoreGetter? = null

}
