/*
 * Saves a list of item frames as a JSON array of their locations, and rebuilds the list by finding
 * the live frame at each stored location. Entries are written in list order. When reading, an
 * entry whose location can't be read or has no matching frame is dropped, so the rebuilt list can
 * be shorter.
 */
package net.priratec.cubed.poster.placed.serialize

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import net.priratec.cubed.serialize.LocationAdapter
import org.bukkit.entity.ItemFrame
import java.lang.reflect.Type

object PosterItemFrameSerializer : JsonSerializer<List<ItemFrame>>, JsonDeserializer<List<ItemFrame>> {

    override fun serialize(src: List<ItemFrame>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val array = JsonArray()
        for (itemFrame in src) {
            array.add(LocationAdapter.toJson(itemFrame.location))
        }

        return array
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<ItemFrame>? {
        val frames: MutableList<ItemFrame> = mutableListOf()
        val array = json.asJsonArray
        for (element in array) {
            // Each element must be a JSON object, or asJsonObject throws.
            val location = LocationAdapter.fromJson(element.asJsonObject)
            if (location != null) {
                // The chunk is loaded first so that its frames exist for the entity search below.
                if (!location.chunk.isLoaded) {
                    location.chunk.load()
                }

                // match the frame that sits exactly at the stored location
                val entity = location.world.getEntitiesByClass(ItemFrame::class.java).firstOrNull { it.location == location }
                if (entity != null) {
                    frames.add(entity)
                }
            }
        }

        return frames
    }

}
