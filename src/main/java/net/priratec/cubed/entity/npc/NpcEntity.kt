package net.priratec.cubed.entity.npc

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property
import java.net.HttpURLConnection
import java.net.URL
import net.priratec.cubed.CubedConfig
import net.priratec.cubed.entity.npc.protocol.NpcProtocol
import net.priratec.cubed.entity.villager.VillagerEntity
import net.priratec.cubed.util.Reflection
import net.priratec.cubed.util.bukkit.AngleUtils
import net.priratec.cubed.util.bukkit.Tasks
import net.priratec.cubed.util.nms.MinecraftProtocol
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

/**
 * A player-shaped NPC with the villager's hologram of lines, an optional skin, equipment and a
 * command run as the player who right-clicks it.
 */
class NpcEntity(lines: List<String>, location: Location) : VillagerEntity(lines, location) {

    /**
     * Not serialized: initializeData builds it (id = uuid, name from the nametag) and puts the
     * saved skin back on it.
     */
    @Transient
    lateinit var profile: GameProfile

    @Transient
    lateinit var metadata: Any

    @Transient
    lateinit var nametag: NpcNametag

    var itemInHand: ItemStack? = null
    var helmet: ItemStack? = null
    var chestplate: ItemStack? = null
    var leggings: ItemStack? = null
    var boots: ItemStack? = null

    var command: String? = null

    private var textureValue: String? = null
    private var textureSignature: String? = null

    override fun getTypeName(): String {
        return "NPC"
    }

    override fun initializeData() {
        super.initializeData()

        nametag = NpcNametag("NPC$id")
        profile = GameProfile(uuid, nametag.name)
        textureValue?.let { updateTexture(it, textureSignature) }
        metadata = NpcProtocol.createDataWatcher(this)
    }

    override fun updateLocation(location: Location) {
        super.updateLocation(location)

        // A player entity turns its head only by a head rotation packet.
        val headRotationPacket = MinecraftProtocol.newPacket("PacketPlayOutEntityHeadRotation")
        Reflection.setDeclaredFieldValue(headRotationPacket, "a", id)
        Reflection.setDeclaredFieldValue(headRotationPacket, "b", AngleUtils.yawToBytes(location.yaw))
        sendToWatchers(headRotationPacket)
    }

    override fun onRightClick(player: Player) {
        command?.let { player.performCommand(it) }
    }

    override fun sendSpawnPackets(player: Player) {
        NpcProtocol.sendSpawnPackets(player, this)
    }

    /**
     * Sets the skin and spawns the NPC again for its watchers, since a client reads the skin
     * only at spawn.
     */
    fun updateTexture(value: String, signature: String?) {
        textureValue = value
        textureSignature = signature
        profile.properties.removeAll("textures")
        profile.properties.put("textures", Property("textures", value, signature))

        for (watcher in watchers.toList()) {
            Bukkit.getPlayer(watcher)?.let {
                destroy(it)
                spawn(it)
            }
        }
    }

    /**
     * Looks the skin up off the main thread: the name gives the uuid, the session profile gives
     * the signed textures. The callback gets false and the exception when either look-up fails.
     */
    fun updateTextureByUsername(name: String, callback: (Boolean, Exception?) -> Unit) {
        Tasks.async {
            try {
                val profileId = fetchJson(CubedConfig.nameLookupUrl + name).get("id").asString
                val textures = fetchJson(CubedConfig.sessionLookupUrl + profileId + "?unsigned=false").getAsJsonArray("properties")
                    .map { it.asJsonObject }
                    .first { it.get("name").asString == "textures" }

                updateTexture(textures.get("value").asString, textures.get("signature")?.asString)
                callback(true, null)
            } catch (e: Exception) {
                callback(false, e)
            }
        }
    }

    private fun fetchJson(url: String): JsonObject {
        val connection = URL(url).openConnection() as HttpURLConnection
        return connection.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
    }

}
