/*
 * Checks that an entity added to one player's instance entities is spawned only for that player
 * and destroyed for them when they quit. The two top-level helpers are reused by other entity
 * tests.
 */
package net.priratec.cubed.entity

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.hologram.HologramEntity
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.craftbukkit.Main
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/**
 * Every test location is in the world named "world" at z 7000.5.
 */
fun apiLoc(x: Double, y: Double = 64.0) = TestServer.root.let { Location(Bukkit.getWorld("world"), x, y, 7000.5) }

/**
 * The output size is recorded before block runs, and the tail is copied under the OUTPUT lock, so
 * only lines printed while block ran are returned.
 */
fun printed(block: () -> Unit) = Main.OUTPUT.size.let { n -> block(); synchronized(Main.OUTPUT) { Main.OUTPUT.drop(n) } }

class EntityHandlerTest {

    @Test
    fun `instance entities show to their player alone till they quit`() {
        TestServer.run("join ApiInst", "join ApiPeer", "move ApiInst 7300 64 7000", "move ApiPeer 7301 64 7000")
        val mine = HologramEntity("Mine", apiLoc(7300.5))
        EntityHandler.getInstanceEntities(Bukkit.getPlayer("ApiInst")).add(mine)
        val out = TestServer.run("wait 12")
        assertTrue(out.any { it.startsWith("[ApiInst <- PacketPlayOutSpawnEntityLiving] a=${mine.id} ") })
        assertFalse(out.any { it.startsWith("[ApiPeer") && "a=${mine.id} " in it })
        val quit = TestServer.run("quit ApiInst", "quit ApiPeer")
        assertTrue("[ApiInst <- PacketPlayOutEntityDestroy] a=[${mine.id}]" in quit)
    }

}
