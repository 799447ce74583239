/*
 * Checks that the debug packet printer writes the relative move packets sent to a player to
 * standard output as x, y and z offsets in 1/32-block units. System.out is swapped for a buffer
 * while the move runs, and restored in finally.
 */
package net.priratec.cubed.protocol

import java.io.*
import net.priratec.cubed.TestServer.run
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DebugPacketAdapterTest {

    @Test
    fun `relative moves sent to a player are printed in 1-32 blocks`() {
        run("join HndD", "join HndE", "move HndD 5800 64 5000")
        val buf = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(buf, true))
        try {
            run("move HndD 5801 64.5 4999", "quit HndD", "quit HndE")
        } finally {
            System.setOut(out)
        }
        // The move is +1, +0.5 and -1 blocks, so 32, 16 and -32.
        assertTrue(buf.toString().lines().containsAll(listOf("x: 32", "y: 16", "z: -32")), buf.toString())
    }

}
