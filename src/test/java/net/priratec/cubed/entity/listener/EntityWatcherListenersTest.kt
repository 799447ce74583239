/*
 * Walks one player through range, world, rejoin and respawn changes around an NPC, counting the
 * spawn and destroy packets each step prints. Every step ends with a 14-tick wait so the watcher
 * can react.
 */
package net.priratec.cubed.entity.listener

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.packet.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class EntityWatcherListenersTest {

    @Test
    fun `an NPC shows in range and world, and again after a rejoin or respawn`() {
        val id = hndNpc(5000.5).id
        val spawn = "[HndV <- PacketPlayOutNamedEntitySpawn] a=$id "
        val gone = "[HndV <- PacketPlayOutEntityDestroy] a=[$id]"
        fun step(vararg l: String) = TestServer.run(*l, "wait 14")
        val at = "move HndV 5010 64 5000"
        assertEquals(1, step("join HndV", at).n(spawn))
        assertEquals(1, step("move HndV 5100 64 5000").n(gone))
        step(at)
        assertEquals(1, step("$at other").n(gone))
        assertTrue(step("$at world", "wait 10").n(spawn) > 0)
        step("quit HndV")
        assertEquals(1, step("join HndV", at).n(spawn))
        // respawned far off, the player comes straight back
        val out = step("respawn HndV", at, "wait 10", "quit HndV")
        // The destroy must come before the last spawn: the respawn first removes the NPC for the
        // player, and moving back to the at position shows it again.
        assertTrue(out.indexOf(gone) in 0 until out.indexOfLast { spawn in it }, out.toString())
    }

}
