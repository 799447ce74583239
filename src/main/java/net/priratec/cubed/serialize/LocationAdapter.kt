/*
 * Converts a Bukkit Location to and from a flat JSON object holding the world name and the six
 * coordinate values. The static toJson and fromJson pair does the work, and the Gson serialize and
 * deserialize overrides only delegate to it, so the same object serves as a Gson adapter and as a
 * direct helper.
 */
package net.priratec.cubed.serialize

import com.google.gson.*
import java.lang.reflect.Type
import org.bukkit.Bukkit
import org.bukkit.Location

/**
 * Saves a location as {world, x, y, z, yaw, pitch}.
 */
object LocationAdapter : JsonSerializer<Location>, JsonDeserializer<Location> {

    @JvmStatic
    fun toJson(location: Location): JsonObject {
        val json = JsonObject()
        json.addProperty("world", location.world.name)
        json.addProperty("x", location.x)
        json.addProperty("y", location.y)
        json.addProperty("z", location.z)
        json.addProperty("yaw", location.yaw)
        json.addProperty("pitch", location.pitch)
        return json
    }

    /**
     * Null when the world is not loaded.
     */
    @JvmStatic
    fun fromJson(json: JsonObject): Location? {
        // Only an unloaded world name yields null; the x, y, z, yaw and pitch keys are read
        // without checks and must all be present.
        val world = Bukkit.getWorld(json["world"].asString) ?: return null
        return Location(world, json["x"].asDouble, json["y"].asDouble, json["z"].asDouble, json["yaw"].asFloat, json["pitch"].asFloat)
    }

    override fun serialize(src: Location, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = toJson(src)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Location? =
        fromJson(json.asJsonObject)

}
