/*
 * Drives the shared test server with console-style script lines (join, move, chat, wait, click,
 * use) and checks the returned output lines for the /npc command's chat replies and the packets
 * each player receives. The private helpers filter that output by its "[player <- Packet]" prefix
 * and read NPC entity ids out of named-entity spawn packets. Each test uses its own player name
 * and its own x coordinate near z 1000.
 */
package net.priratec.cubed.entity.npc.command

import java.io.File
import net.priratec.cubed.TestServer
import net.priratec.cubed.command.has
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.npc.NpcEntity
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NpcCommandsTest {

    private fun run(vararg lines: String) = TestServer.run(*lines)
    /**
     * Keeps only the lines that record a packet of type packet sent to player p.
     */
    private fun List<String>.sent(p: String, packet: String) = filter { it.startsWith("[$p <- $packet]") }
    /**
     * The entity id is the text after "a=" up to the next space, in output order, so destructuring
     * two ids keeps the order the NPCs were spawned in.
     */
    private fun List<String>.npcIds(p: String) = sent(p, "PacketPlayOutNamedEntitySpawn").map { it.substringAfter("a=").substringBefore(" ").toInt() }
    /**
     * Puts the player at (x, 64, 1000.2) and waits 12 before returning; passing "" for op leaves
     * the join line without the op flag, as the second watcher in the delete-near test does.
     */
    private fun join(p: String, x: Double, op: String = "op") = run("join $p $op", "move $p $x 64 1000.2", "wait 12")

    @Test
    fun `npc create centres, colours, spawns and saves`() {
        join("CmdAlice", 1000.7)
        // "&a" plus 46 x is 48 characters, so the first command with one extra "x" (49) must be
        // refused and the second accepted, with "&a" shown as "§a".
        val text = "&a" + "x".repeat(46)
        val out = run("chat CmdAlice /npc create x$text", "chat CmdAlice /npc create $text", "wait 10")
        out.has("[CmdAlice] §cText cannot be longer than 48 characters.")
        out.has("[CmdAlice] §aSuccessfully created NPC!")
        assertTrue(out.sent("CmdAlice", "PacketPlayOutPlayerInfo").any { " a=ADD_PLAYER " in it }, "$out")
        val spawn = out.sent("CmdAlice", "PacketPlayOutNamedEntitySpawn").single()
        // The player stood at x 1000.7, z 1000.2, and the NPC is centred on the block: 1000.5 * 32
        // = 32016 for x and z, 64 * 32 = 2048 for y.
        assertTrue(" c=32016 d=2048 e=32016 " in spawn, spawn)
        assertTrue(out.sent("CmdAlice", "PacketPlayOutSpawnEntityLiving").any { "2=\"§a${"x".repeat(46)}\"" in it }, "$out")
        // The spawn packet's b= field is the NPC's UUID, and finding it in entities.json shows the
        // NPC was saved.
        val uuid = spawn.substringAfter(" b=").substringBefore(" ")
        assertTrue(uuid in File(TestServer.dataFolder, "entities.json").readText())
    }

    @Test
    fun `npc spawn defined takes lines, texture and command from config`() {
        join("CmdBea", 1100.5)
        // "nope" is not defined, so it only yields an error; "guide" and "ghost" both come from
        // the config, and the player moves between them so the two NPCs stand apart.
        val out = run("chat CmdBea /npc spawn defined nope", "chat CmdBea /npc spawn defined guide", "wait 10",
            "move CmdBea 1104.5 64 1000.5", "chat CmdBea /npc spawn defined ghost", "wait 20")
        out.has("[CmdBea] §cThat NPC hasn't been defined!")
        out.has("[CmdBea] §cFailed to fetch NPC's texture!")
        // Two spawn packets are expected: guide first, then ghost.
        val (guide, ghost) = out.npcIds("CmdBea")
        assertTrue(out.sent("CmdBea", "PacketPlayOutSpawnEntityLiving").any { "2=\"§eGuide\"" in it }, "$out")
        // The texture value from the config ends up as the single "textures" property of the NPC's
        // profile.
        assertEquals("dmFsdWU=", (EntityHandler.getEntityById(guide) as NpcEntity).profile.properties.get("textures").single().value)
        // The ghost's texture fetch failed, yet the NPC still exists.
        assertNotNull(EntityHandler.getEntityById(ghost))
        // Interacting from one block away runs the command configured for guide as the player.
        run("move CmdBea 1101.5 64 1000.5", "use CmdBea $guide interact", "wait 2").has("[CmdBea performs /spawn]")
    }

    @Test
    fun `npc delete-near asks, then destroys for every watcher or keeps`() {
        join("CmdCid", 1200.5)
        // CmdDan joins without op and only serves as a second watcher of the NPC.
        join("CmdDan", 1201.5, "")
        // The id is read from CmdDan's packets to show the NPC was also spawned for the other
        // player.
        val id = run("chat CmdCid /npc create D", "wait 12").npcIds("CmdDan").single()
        // Standing at 1203.5, the NPC at 1200.5 is 3 blocks away: radius 2 finds nothing, radius 3
        // opens the confirm menu, and slot 6 answers no.
        var out = run("move CmdCid 1203.5 64 1000.5", "chat CmdCid /npc delete-near 2", "chat CmdCid /npc delete-near 3",
            "click CmdCid 6 LEFT", "wait 4")
        out.has("[CmdCid] §cThere aren't any NPCs nearby!")
        out.has("[CmdCid opens \"Delete 1 NPCs?\"]")
        assertNotNull(EntityHandler.getEntityById(id))
        // This time slot 2 answers yes, and every watcher must receive a destroy packet that
        // contains the id.
        out = run("chat CmdCid /npc delete-near 3", "click CmdCid 2 LEFT", "wait 4")
        for (p in listOf("CmdCid", "CmdDan")) assertTrue(out.sent(p, "PacketPlayOutEntityDestroy").any { "$id" in it }, "$out")
        assertNull(EntityHandler.getEntityById(id))
    }

    @Test
    fun `npc manage opens the edit menu on the next NPC click only`() {
        join("CmdEve", 1300.5)
        val out = run("chat CmdEve /npc create M", "wait 10")
        val npc = out.npcIds("CmdEve").single()
        // The hologram's id is taken from the single living-entity spawn, so the test can click
        // the hologram rather than the NPC.
        val holo = out.sent("CmdEve", "PacketPlayOutSpawnEntityLiving").single().substringAfter("a=").substringBefore(" ")
        // A click on the hologram must not count as the NPC click that /npc manage waits for.
        assertTrue(run("chat CmdEve /npc manage", "use CmdEve $holo interact", "wait 12").none { it.startsWith("[CmdEve opens") })
        run("chat CmdEve /npc manage", "use CmdEve $npc interact", "wait 2").has("[CmdEve opens \"Edit NPC\"]")
    }
}
