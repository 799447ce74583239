/*
 * Buffers log messages in memory, each stamped with the time it was committed, and appends them to
 * a file when flush is called. The constructor creates the file and its parent directories if the
 * file is missing. commit and flush lock the same instance, so entries committed during a flush
 * wait until it finishes.
 */
package net.priratec.cubed.logging

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.LinkedList

class LogFile(val file: File) {

    private val queue = LinkedList<LogEntry>()

    init {
        if (!file.exists()) {
            file.parentFile.mkdirs()
            file.createNewFile()
        }
    }

    @Synchronized
    fun commit(log: String) {
        queue.add(LogEntry(log))
    }

    @Synchronized
    fun flush() {
        if (queue.isEmpty()) {
            return
        }

        // Opens the file in append mode as UTF-8, and use closes it even if writing throws.
        BufferedWriter(OutputStreamWriter(FileOutputStream(file, true), Charsets.UTF_8), 8192).use { writer ->
            val iterator = queue.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                iterator.remove()

                // The formatter is shared by every LogFile through the companion object, and
                // SimpleDateFormat is not thread-safe, so it needs its own lock.
                writer.write("[${synchronized(DATE_FORMAT) { DATE_FORMAT.format(Date.from(Instant.ofEpochMilli(entry.time))) }}] ${entry.log}\n")
            }
        }
    }

    data class LogEntry(
        val log: String,
        val time: Long = System.currentTimeMillis()
    )

    companion object {
        private val DATE_FORMAT = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z")
    }

}
