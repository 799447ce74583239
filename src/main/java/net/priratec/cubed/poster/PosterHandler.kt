package net.priratec.cubed.poster

import com.google.common.base.Charsets
import com.google.common.io.Files
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import net.priratec.cubed.Cubed
import net.priratec.cubed.serializers.Serializers

/**
 * Tracks posters by name and saves them to posters.json. Loaded before the placed posters, which
 * refer to posters by name.
 */
object PosterHandler {

    private val dataFile: File
        get() = File(Cubed.instance.dataFolder, "posters.json")

    private val dataType: Type = object : TypeToken<List<Poster>>() {}.type
    private val posters: MutableMap<String, Poster> = HashMap()

    @JvmStatic
    fun initialLoad() {
        if (dataFile.exists()) {
            Files.newReader(dataFile, Charsets.UTF_8).use { reader ->
                for (poster in Serializers.gson.fromJson<List<Poster>>(reader, dataType)) {
                    posters[poster.name] = poster
                }
            }
        }
    }

    @JvmStatic
    fun saveData() {
        Files.write(Serializers.gson.toJson(posters.values, dataType), dataFile, Charsets.UTF_8)
    }

    /**
     * A poster with the name of a tracked one replaces it.
     */
    @JvmStatic
    fun trackPoster(poster: Poster) {
        posters[poster.name] = poster
    }

    @JvmStatic
    fun findPoster(name: String): Poster? {
        return posters[name]
    }

}
