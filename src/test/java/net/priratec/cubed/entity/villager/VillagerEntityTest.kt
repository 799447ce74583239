/*
 * Spawns a villager with one hologram line for a player nearby and records the packets each change
 * sends: spawn, renamed lines, a move, and removal. The villager and its hologram stand are
 * tracked and untracked together. Positions in the packets are 1/32 blocks.
 */
package net.priratec.cubed.entity.villager

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class VillagerEntityTest {

    @Test
    fun `a villager carries its hologram of lines`() {
        TestServer.run("join ApiVil", "move ApiVil 7200 64 7000")
        val villager = VillagerEntity(listOf("Hi"), apiLoc(7200.5))
        // initializeData has to run before hologram is read, and before the villager is tracked.
        villager.initializeData()
        val holo = villager.hologram
        EntityHandler.trackEntity(villager)
        // Passes when a packet of that type sent to ApiVil contains every one of parts.
        fun List<String>.has(packet: String, vararg parts: String) =
            assertTrue(any { it.startsWith("[ApiVil <- PacketPlayOut$packet] ") && parts.all { p -> p in it } })
        val spawn = TestServer.run("wait 12")
        val renamed = printed { villager.updateLines(listOf("New")) }
        val moved = printed { villager.updateLocation(apiLoc(7201.5, 65.0)) }
        val gone = printed { EntityHandler.forgetEntity(villager) }
        TestServer.run("quit ApiVil")
        // x 7200.5 * 32, hologram 0.75 up less its offset 1.975
        spawn.has("SpawnEntityLiving", "a=${villager.id} b=120 c=230416 d=2048 ")
        // Hologram y is 64 + 0.75 - 1.975 = 62.775, and 62.775 * 32 = 2008.8, stored as 2008; x is
        // 7200.5 * 32 = 230416.
        spawn.has("SpawnEntityLiving", "a=${holo.id} b=30 c=230416 d=2008 ", "\"Hi\"")
        // New lines respawn the stand with the new text rather than only updating it.
        renamed.has("SpawnEntityLiving", "a=${holo.id} b=30 ", "\"New\"")
        // 7201.5 * 32 = 230448 and 65 * 32 = 2080; the hologram moves along with the villager:
        // 63.775 * 32 = 2040.8, stored as 2040.
        moved.has("EntityTeleport", "a=${villager.id} b=230448 c=2080 ")
        moved.has("EntityTeleport", "a=${holo.id} b=230448 c=2040 ")
        gone.has("EntityDestroy", "a=[${holo.id}]")
        // Forgetting the villager also untracks its hologram.
        assertTrue(EntityHandler.getEntities().none { it in setOf(villager, holo) })
    }

}
