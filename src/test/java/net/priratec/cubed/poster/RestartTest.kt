/*
 * Starts the real server twice in a child JVM on the same folder, feeding a script to the console,
 * to check that an NPC and a placed poster are restored after a restart. The first run creates
 * both; the second run only joins, waits and renders the map.
 */
package net.priratec.cubed.poster

import java.io.File
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RestartTest {

    /**
     * Both server runs share this folder, and it is deleted at the start of the test.
     */
    private val dir = File("target/cmd-restart")

    /** Runs the real server in a child JVM on [dir] with [script] as its console. */
    private fun server(vararg script: String): String {
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Under Surefire the test classpath is given in its own property; otherwise the JVM's own
        // classpath is used.
        val cp = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")
        val p = ProcessBuilder(java, "-Dcubed.profilePort=0", "-cp", cp, "org.bukkit.craftbukkit.Main", dir.path).redirectErrorStream(true).start()
        // The script ends with "stop" and the stream is closed, so the server shuts down once the
        // script is done.
        p.outputStream.use { it.write(script.joinToString("\n", postfix = "\nstop\n").toByteArray()) }
        // Reading all output before waitFor keeps the child from blocking on a full output pipe.
        return p.inputStream.bufferedReader().readText().also { p.waitFor() }
    }

    @Test
    fun `an NPC and a placed poster are back after a restart`() {
        dir.deleteRecursively()
        png(dir, "r.png")
        val first = server("join CmdRay op", "move CmdRay 1600.7 64 1000.2", "chat CmdRay /npc create Back", "wait 10",
            "chat CmdRay /poster place r.png", "frame 1602 65 1002", "entity CmdRay 2")
        assertTrue("[CmdRay] §aThe poster has been placed!" in first, first)
        val out = server("join CmdRay op", "move CmdRay 1600.7 64 1000.2", "wait 30", "map 0").lines()
        // The NPC is back at its centred position: 1600.5 * 32 = 51216, 64 * 32 = 2048, 1000.5 *
        // 32 = 32016.
        assertTrue(out.any { it.startsWith("[CmdRay <- PacketPlayOutNamedEntitySpawn]") && " c=51216 d=2048 e=32016 " in it }, "$out")
        assertTrue("[map 0] CmdRay: 16384 pixels drawn" in out, "$out")
    }

}
