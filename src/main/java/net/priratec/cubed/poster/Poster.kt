package net.priratec.cubed.poster

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.File
import java.lang.reflect.Type

/**
 * An image file that can be put up in item frames. Saved in posters.json; the file is kept as its
 * path, which Gson can write.
 */
class Poster(val name: String, imageFile: File) {

    private val imagePath: String = imageFile.path

    val imageFile: File
        get() = File(imagePath)

    /**
     * Writes only the poster's name; reading finds the poster of that name in [PosterHandler].
     */
    class ReferenceSerializer : JsonSerializer<Poster>, JsonDeserializer<Poster> {

        override fun serialize(src: Poster, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src.name)
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Poster? {
            return PosterHandler.findPoster(json.asString)
        }

    }

}
