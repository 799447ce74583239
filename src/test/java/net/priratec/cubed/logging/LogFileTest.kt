/*
 * Tests LogFile, which collects committed entries and appends them to its file on flush, each
 * entry stamped as "[time] text". The first test checks that text already in the file stays, that
 * each entry is written once, and that the stamp is taken at commit time and not at flush time.
 * The second test commits from another thread while flushing in a loop and expects every entry, in
 * order.
 */
package net.priratec.cubed.logging

import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class LogFileTest {

    @Test
    fun `flush appends new entries once, stamped at commit`() {
        val log = LogFile(File(Files.createTempDirectory("api").toFile(), "logs/cubed.log"))
        log.file.writeText("earlier\n")
        // One stamp is taken before the commit and one after it, so the commit's own stamp equals
        // one of them even if the second ticks over in between.
        val stamps = List(2) { i -> SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z").format(Date()).also { if (i == 0) log.commit("first") } }
        // Waiting more than a second makes a stamp taken at flush time differ from either recorded
        // stamp.
        Thread.sleep(1100)
        log.flush()
        log.commit("second")
        // The second flush must append only "second", not write "first" again.
        log.flush()
        val lines = log.file.readLines()
        assertEquals(listOf("earlier", "first", "second"), lines.map { it.substringAfter("] ") })
        assertTrue(stamps.any { lines[1] == "[$it] first" }, "$lines")
    }

    @Test
    fun `commit from another thread during flush loses no entry`() {
        val log = LogFile(File(Files.createTempDirectory("api").toFile(), "cubed.log"))
        val committer = Thread { repeat(200000) { log.commit("e$it") } }.apply { start() }
        // Flushing repeatedly while commits arrive exercises the case of an entry committed in the
        // middle of a flush; the final flush writes whatever is still left.
        while (committer.isAlive) log.flush()
        log.flush()
        assertEquals(List(200000) { "e$it" }, log.file.readLines().map { it.substringAfter("] ") })
    }

}
