/*
 * Keeps every placed poster in memory and in placed-posters.json in the plugin data folder.
 * initialLoad registers the shared placement click listener and rebuilds posters from the file.
 * saveData overwrites the file with the persistent posters only. onDisable empties the frames of
 * every tracked poster. trackPlacedPoster and forgetPlacedPoster change only the list, so callers
 * follow them with saveData, as the place command does.
 */
package net.priratec.cubed.poster.placed

import com.google.common.base.Charsets
import com.google.common.io.Files
import com.google.gson.reflect.TypeToken

import java.io.File
import java.lang.reflect.Type

import net.priratec.cubed.Cubed
import net.priratec.cubed.serializers.Serializers
import net.priratec.cubed.util.bukkit.selection.EntityInteractionHandler

object PlacedPosterHandler {

    private val dataFile = File(Cubed.getInstance().dataFolder, "placed-posters.json")
    /**
     * TypeToken keeps the generic List<PlacedPoster> type that Gson needs at runtime.
     */
    private val dataType: Type = object : TypeToken<List<PlacedPoster>>() {}.type

    val placedPosters: MutableList<PlacedPoster> = arrayListOf()
    val placeInteractionHandler = EntityInteractionHandler("PosterPlace")

    fun initialLoad() {
        // register interaction handler
        Cubed.getInstance().server.pluginManager.registerEvents(placeInteractionHandler, Cubed.getInstance())

        // load placed posters from file
        if (dataFile.exists()) {
            Files.newReader(dataFile, Charsets.UTF_8).use { reader ->
                val loaded = Serializers.gson.fromJson<List<PlacedPoster>>(reader, dataType)

                for (placedPoster in loaded) {
                    // Each poster is set up on its own, so one failure is logged and skipped while
                    // the rest still load. A skipped poster is not tracked and is left out of the
                    // next save.
                    try {
                        placedPoster.initializeData()
                        placedPosters.add(placedPoster)
                    } catch (e: Exception) {
                        Cubed.getInstance().logger.severe("Failed to read image of poster: ${placedPoster.poster.imageFile.path}")
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun saveData() {
        // Non-persistent posters stay on screen but are dropped from the file.
        val persistentPosters = placedPosters.filter { it.persistent }

        Files.write(Serializers.gson.toJson(persistentPosters, dataType), dataFile, Charsets.UTF_8)
    }

    fun onDisable() {
        for (placedPoster in placedPosters) {
            for (itemFrame in placedPoster.itemFrames) {
                // The frames stay tracked, and initializeData gives them new maps on the next
                // load.
                itemFrame.item = null
            }
        }
    }

    fun trackPlacedPoster(placedPoster: PlacedPoster) {
        placedPosters.add(placedPoster)
    }

    fun forgetPlacedPoster(placedPoster: PlacedPoster) {
        // Only the in-memory list changes; the file still holds the poster until saveData runs.
        placedPosters.remove(placedPoster)
    }

}
