/*
 * Sets a static title getter, joins a player and checks that the sidebar dump starts with that
 * title, colour code included.
 */
package net.priratec.cubed.util

import net.priratec.cubed.TestServer
import net.priratec.cubed.scoreboard.*
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TitleGetterTest {

    @Test
    fun `a static title heads the sidebar`() {
        // The previous getter is restored once the output has been captured.
        val previous = ScoreboardHandler.titleGetter
        ScoreboardHandler.titleGetter = TitleGetter.ofStatic("§6Api")
        val out = TestServer.run("join ApiTitle", "wait 4", "sidebar ApiTitle", "quit ApiTitle")
        ScoreboardHandler.titleGetter = previous
        assertTrue("[ApiTitle sidebar \"§6Api\"]" in out, "$out")
    }

}
