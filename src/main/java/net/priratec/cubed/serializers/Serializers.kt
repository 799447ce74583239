/*
 * Builds the one shared Gson instance with pretty printing and three adapters: LocationAdapter, an
 * ItemStack adapter and a type-tagging adapter registered for four abstract bases. On write, the
 * tagging adapter records the concrete class name and lets Gson reflect the subclass's fields into
 * "data". On read, it loads that class by name and deserializes "data" into it. The ItemStack
 * adapter writes fixed keys for type, amount and durability, and adds name and lore keys only when
 * the meta has them.
 */
package net.priratec.cubed.serializers

import com.google.gson.*
import java.lang.reflect.Type
import net.priratec.cubed.entity.Entity
import net.priratec.cubed.menu.template.MenuTemplate
import net.priratec.cubed.menu.template.MenuTemplateButton
import net.priratec.cubed.menu.template.button.redirect.MenuDestination
import net.priratec.cubed.serialize.LocationAdapter
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.inventory.ItemStack

/**
 * The Gson every data file is written and read with.
 */
object Serializers {

    @JvmField
    val gson: Gson = GsonBuilder().setPrettyPrinting()
        .registerTypeAdapter(Location::class.java, LocationAdapter)
        .registerTypeAdapter(ItemStack::class.java, ItemStackAdapter)
        .registerTypeAdapter(Entity::class.java, AbstractTypeAdapter)
        .registerTypeAdapter(MenuTemplate::class.java, AbstractTypeAdapter)
        .registerTypeAdapter(MenuTemplateButton::class.java, AbstractTypeAdapter)
        .registerTypeAdapter(MenuDestination::class.java, AbstractTypeAdapter)
        .create()

    /**
     * Saves a value declared as an abstract type as {"type": class name, "data": its fields}.
     * Registered for the exact base type only, so Gson's reflection writes the subclass's fields.
     */
    private object AbstractTypeAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {
        override fun serialize(src: Any, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            json.addProperty("type", src.javaClass.name)
            // Serializing with src.javaClass instead of the declared base type keeps this from
            // recursing. The adapter is registered for the exact base only, so a concrete Entity
            // subclass falls through to Gson's reflection.
            json.add("data", context.serialize(src, src.javaClass))
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any {
            val obj = json.asJsonObject
            // The stored class name is resolved with Class.forName, so a renamed or moved subclass
            // throws ClassNotFoundException when old data is read.
            return context.deserialize(obj["data"], Class.forName(obj["type"].asString))
        }
    }

    /**
     * Saves type, amount, durability and, when set, display name and lore.
     */
    private object ItemStackAdapter : JsonSerializer<ItemStack>, JsonDeserializer<ItemStack> {
        override fun serialize(src: ItemStack, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            json.addProperty("type", src.type.name)
            json.addProperty("amount", src.amount)
            json.addProperty("durability", src.durability)
            // Meta is read only when hasItemMeta is true, so a plain stack writes just the type,
            // amount and durability keys.
            val meta = if (src.hasItemMeta()) src.itemMeta else null
            if (meta != null && meta.hasDisplayName()) json.addProperty("name", meta.displayName)
            if (meta != null && meta.hasLore()) json.add("lore", context.serialize(meta.lore))
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ItemStack {
            val obj = json.asJsonObject
            val item = ItemStack(Material.valueOf(obj["type"].asString), obj["amount"].asInt, obj["durability"].asShort)
            // Meta is fetched and edited only when a name or lore key exists, and the edited meta
            // is assigned back to the item after both keys are applied.
            if (obj.has("name") || obj.has("lore")) {
                val meta = item.itemMeta
                obj["name"]?.let { meta.displayName = it.asString }
                obj["lore"]?.let { lore -> meta.lore = lore.asJsonArray.map { it.asString } }
                item.itemMeta = meta
            }
            return item
        }
    }

}
