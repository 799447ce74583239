package net.priratec.cubed

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {

    @Test
    fun `the plugin enables and a player can join and chat`() {
        val out = TestServer.run("join StartAlice op", "chat StartAlice hello", "wait 2")
        assertTrue(out.contains("<StartAlice> hello"), out.toString())
        assertEquals(2L, CubedConfig.scoreboardUpdateInterval)
    }

}
