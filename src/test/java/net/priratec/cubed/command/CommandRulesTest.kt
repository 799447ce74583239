/*
 * Checks command handling end to end by feeding console lines to TestServer and asserting on the
 * printed lines. One test covers refusals for missing permission, missing usage arguments, a
 * non-numeric argument and console-only commands. The other checks that sb-reload-all replaces
 * each online player's scoreboard.
 */
package net.priratec.cubed.command

import net.priratec.cubed.TestServer
import org.bukkit.Bukkit
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Lines printed for a player or the console; shared by the Cmd tests. */
internal fun List<String>.has(line: String) = assertTrue(line in this, "missing <$line> in $this")

class CommandRulesTest {

    @Test
    fun `refusals for permission, missing or malformed arguments and the console`() {
        val out = TestServer.run("join CmdOp op", "join CmdNon", "move CmdOp 1500 64 1000", "move CmdNon 1501 64 1000",
            "chat CmdNon /npc create Hi", "chat CmdNon /sb-reload-all", "chat CmdOp /npc spawn defined",
            "chat CmdOp /npc delete-near abc", "npc manage", "wait 2")
        // CmdNon tries two commands, and each must be refused exactly once.
        assertTrue(out.count { it == "[CmdNon] §cYou don't have permission to use this command." } == 2, "$out")
        out.has("[CmdOp] §cUsage: /npc spawn defined <id>")
        out.has("[CmdOp] §c'abc' is not a number.")
        out.has("§cOnly players can use this command.")
        // CmdNon stands one block from CmdOp, so an NPC from the refused /npc create would show up
        // as a spawn packet addressed to CmdNon.
        assertTrue(out.none { it.startsWith("[CmdNon <- PacketPlayOutNamedEntitySpawn") }, "$out")
    }

    @Test
    fun `sb-reload-all gives every online player a fresh board`() {
        TestServer.run("join CmdSb1 op", "join CmdSb2", "move CmdSb1 1550 64 1000", "move CmdSb2 1551 64 1000", "wait 2")
        val players = listOf("CmdSb1", "CmdSb2").map { Bukkit.getPlayer(it)!! }
        val before = players.map { it.scoreboard }
        val out = TestServer.run("chat CmdSb1 /sb-reload-all", "wait 4", "sidebar CmdSb2")
        // assertNotSame compares identity, so each player must hold a new Scoreboard object, not
        // the old one reset.
        players.forEachIndexed { i, p -> assertNotSame(before[i], p.scoreboard) }
        assertTrue(out.none { it.startsWith("Error") || it.contains("sidebar none") }, "$out")
    }

}
