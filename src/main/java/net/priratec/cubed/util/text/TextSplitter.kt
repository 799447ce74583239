package net.priratec.cubed.util.text

import org.bukkit.ChatColor

object TextSplitter {

    /**
     * Word-wraps [text] into lines of at most [maxLength] characters (a longer word gets a line of
     * its own), each starting with [linePrefix].
     */
    @JvmStatic
    @JvmOverloads
    fun split(text: String, maxLength: Int = 30, linePrefix: String = ChatColor.GRAY.toString()): List<String> {
        val lines = mutableListOf<String>()
        val line = StringBuilder()

        for (word in text.split(" ")) {
            if (line.isNotEmpty() && line.length + 1 + word.length > maxLength) {
                lines.add(linePrefix + line)
                line.setLength(0)
            }
            if (line.isNotEmpty()) {
                line.append(' ')
            }
            line.append(word)
        }

        if (line.isNotEmpty()) {
            lines.add(linePrefix + line)
        }
        return lines
    }

}
