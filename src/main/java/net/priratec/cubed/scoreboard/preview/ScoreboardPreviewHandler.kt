/*
 * Holds the scoreboard preview lines in memory and stores them as a JSON string array in
 * scoreboard-preview.json in the plugin data folder, using the shared Gson instance; the preview
 * flags are kept here for other code.
 */
package net.priratec.cubed.scoreboard.preview

import com.google.common.base.Charsets
import com.google.common.io.Files
import com.google.gson.reflect.TypeToken
import net.priratec.cubed.Cubed
import net.priratec.cubed.serializers.Serializers
import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.Type
import java.util.UUID

object ScoreboardPreviewHandler {

    /**
     * The TypeToken carries the generic list type, which Gson needs to produce a list of strings.
     */
    private val dataType: Type = object : TypeToken<List<String>>(){}.type
    private val dataFile = File(Cubed.instance.dataFolder, "scoreboard-preview.json")

    var lines: MutableList<String> = ArrayList()
    internal var previewGlobal = false
    /**
     * Holds the UUIDs of players who are in preview mode.
     */
    internal var previewMode: MutableSet<UUID> = HashSet()

    @Throws(FileNotFoundException::class)
    fun initialLoad() {
        // With no file, lines stays an empty list.
        if (dataFile.exists()) {
            // The use block closes the reader even when parsing throws.
            Files.newReader(dataFile, Charsets.UTF_8).use { reader ->
                try {
                    // If parsing fails, the error is logged and lines keeps its previous value.
                    lines = Serializers.gson.fromJson<MutableList<String>>(reader, dataType)
                } catch (e: Exception) {
                    Cubed.instance.logger.severe("Failed to parse scoreboard-preview.json!")
                    e.printStackTrace()
                }
            }
        }
    }

    fun saveData() {
        try {
            // The whole file is rewritten from the current lines, and a failed write is printed,
            // not thrown.
            Files.write(Serializers.gson.toJson(lines, dataType), dataFile, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
