package net.priratec.cubed.util.bukkit

import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property
import java.util.UUID
import net.minecraft.server.v1_8_R3.NBTBase
import net.minecraft.server.v1_8_R3.NBTTagCompound
import net.minecraft.server.v1_8_R3.NBTTagString
import net.priratec.cubed.util.Reflection
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack
import org.bukkit.entity.EntityType
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta

object ItemUtils {

    /**
     * Returns a copy of [item] whose NBT tag holds [value] under [key].
     */
    @JvmStatic
    fun addToItemTag(item: ItemStack, key: String, value: String): ItemStack {
        val nmsItem = CraftItemStack.asNMSCopy(item)
        val tag = if (nmsItem.hasTag()) nmsItem.tag else NBTTagCompound()
        tag.set(key, NBTTagString(value))
        nmsItem.tag = tag
        return CraftItemStack.asBukkitCopy(nmsItem)
    }

    @JvmStatic
    fun itemTagHasKey(item: ItemStack, key: String): Boolean = readItemTagKey(item, key) != null

    @JvmStatic
    fun readItemTagKey(item: ItemStack, key: String): NBTBase? {
        val nmsItem = CraftItemStack.asNMSCopy(item)
        return if (nmsItem.hasTag()) nmsItem.tag.get(key) else null
    }

    /**
     * A 1.8 spawn egg carries the mob's type id as its durability.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun setMonsterEggType(item: ItemStack, type: EntityType): ItemStack {
        item.durability = type.typeId.toShort()
        return item
    }

    /**
     * Puts a profile holding the skin [texture] (a base64 "textures" value) into the skull's meta.
     */
    @JvmStatic
    fun applySkullTexture(item: ItemStack, texture: String): ItemStack {
        val meta = item.itemMeta as SkullMeta
        val profile = GameProfile(UUID.nameUUIDFromBytes(texture.toByteArray()), null)
        profile.properties.put("textures", Property("textures", texture))
        Reflection.setDeclaredFieldValue(meta, "profile", profile)
        item.itemMeta = meta
        return item
    }

}
