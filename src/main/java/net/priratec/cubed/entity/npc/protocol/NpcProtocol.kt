/*
 * Makes a fake player entity appear, and later refresh its metadata, on one viewer's client by
 * building packets through reflection against server classes looked up by name. The classes and
 * the PlayerInfoData constructor are resolved once when the object is first used, and each `!!`
 * makes a missing class fail that initialization. sendSpawnPackets builds every packet up front,
 * sends the profile-add packet and nametag at once, then spawn and equipment a tick later, then
 * rotation, teleport and animation, and finally removes the profile entry. createDataWatcher
 * builds a metadata container of default values plus the nametag name, and sendUpdatePackets
 * resends npc.metadata.
 */
package net.priratec.cubed.entity.npc.protocol

import net.priratec.cubed.entity.npc.NpcEntity
import net.priratec.cubed.util.Reflection
import net.priratec.cubed.util.bukkit.AngleUtils
import net.priratec.cubed.util.bukkit.Tasks
import net.priratec.cubed.util.nms.DataWatcherUtil
import net.priratec.cubed.util.nms.MinecraftProtocol
import net.priratec.cubed.util.nms.MinecraftReflection

import org.bukkit.entity.Player

object NpcProtocol {

    private val NBT_TAG_COMPOUND_CLASS = MinecraftReflection.getNMSClass("NBTTagCompound")!!

    private val ENUM_GAME_MODE_CLASS = MinecraftReflection.getNMSClass("WorldSettings\$EnumGamemode")!!
    private val I_CHAT_BASE_COMPONENT_CLASS = MinecraftReflection.getNMSClass("IChatBaseComponent")!!

    private val PACKET_PLAY_OUT_PLAYER_INFO_CLASS = MinecraftReflection.getNMSClass("PacketPlayOutPlayerInfo")!!
    private val PLAYER_INFO_DATA_CLASS = PACKET_PLAY_OUT_PLAYER_INFO_CLASS.declaredClasses.find { it.simpleName == "PlayerInfoData" }!!
    /**
     * PlayerInfoData is reached through declaredClasses and takes the enclosing
     * PacketPlayOutPlayerInfo as its first constructor argument, so each instance is tied to the
     * packet it is created for.
     */
    private val PLAYER_INFO_DATA_CONSTRUCTOR = Reflection.getDeclaredConstructor(PLAYER_INFO_DATA_CLASS, PACKET_PLAY_OUT_PLAYER_INFO_CLASS, MinecraftReflection.getGameProfileClass(), Int::class.java, ENUM_GAME_MODE_CLASS, I_CHAT_BASE_COMPONENT_CLASS)!!

    /**
     * Unlike the other lookups this one is public, so code outside this object can resolve player
     * info actions with it.
     */
    val ENUM_PLAYER_INFO_ACTION_CLASS = MinecraftReflection.getNMSClass("PacketPlayOutPlayerInfo\$EnumPlayerInfoAction")!!

    private val ENTITY_CLASS = MinecraftReflection.getNMSClass("Entity")!!
    private val ENTITY_LIVING_CLASS = MinecraftReflection.getNMSClass("EntityLiving")!!
    private val ENTITY_HUMAN_CLASS = MinecraftReflection.getNMSClass("EntityHuman")!!

    /**
     * The game mode enum is looked up on every call. The entry gets an int of 0, SURVIVAL and a
     * null component as its last argument, and the result is meant to go into the same packet
     * passed as playerInfoPacket.
     */
    fun createPlayerInfoData(playerInfoPacket: Any, gameProfile: Any): Any {
        val enumGameMode = Reflection.getEnum(ENUM_GAME_MODE_CLASS, "SURVIVAL")!!

        return PLAYER_INFO_DATA_CONSTRUCTOR.newInstance(playerInfoPacket, gameProfile, 0, enumGameMode, null)
    }

    /**
     * Each index is registered with a value of a specific boxed type (Byte, String, Float or Int),
     * so writing 0 instead of 0.toByte() changes the type passed for that index.
     */
    fun createDataWatcher(npc: NpcEntity): Any {
        val dataWatcher = DataWatcherUtil.new()

        // entity flags
        DataWatcherUtil.register(dataWatcher, 0, 0.toByte())

        // custom name
        DataWatcherUtil.register(dataWatcher, 2, npc.nametag.name)

        // entity health
        DataWatcherUtil.register(dataWatcher, 6, 20.0f)

        // potion effect color
        DataWatcherUtil.register(dataWatcher, 7, 0)

        // potion effect ambient
        DataWatcherUtil.register(dataWatcher, 8, 0.toByte())

        // arrows stuck in entity
        DataWatcherUtil.register(dataWatcher, 9, 0.toByte())

        // absorption hearts
        DataWatcherUtil.register(dataWatcher, 17, 0f)

        // score
        DataWatcherUtil.register(dataWatcher, 18, 0)

        return dataWatcher
    }

    /**
     * Timeline relative to this call: profile add and nametag now, spawn and equipment at tick 1,
     * look, head rotation, teleport and animation at tick 5 (a 4 tick delay nested in the 1 tick
     * one), and profile removal at tick 30. All delayed work runs on async tasks.
     */
    fun sendSpawnPackets(player: Player, npc: NpcEntity) {

        // create PacketPlayOutPlayerInfo to ADD the GameProfile on the client
        val playerInfoAddPacket = MinecraftProtocol.newPacket("PacketPlayOutPlayerInfo")
        val addAction = Reflection.getEnum(ENUM_PLAYER_INFO_ACTION_CLASS, "ADD_PLAYER")!!
        Reflection.setDeclaredFieldValue(playerInfoAddPacket, "a", addAction)
        // The add and remove packets each get their own PlayerInfoData because every entry is
        // built against the packet that holds it.
        Reflection.setDeclaredFieldValue(playerInfoAddPacket, "b", arrayListOf(createPlayerInfoData(playerInfoAddPacket, npc.profile)))

        // PacketPlayOutPlayerInfo to REMOVE the GameProfile from the Tablist
        val playerInfoRemovePacket = MinecraftProtocol.newPacket("PacketPlayOutPlayerInfo")
        val removeAction = Reflection.getEnum(ENUM_PLAYER_INFO_ACTION_CLASS, "REMOVE_PLAYER")!!
        Reflection.setDeclaredFieldValue(playerInfoRemovePacket, "a", removeAction)
        Reflection.setDeclaredFieldValue(playerInfoRemovePacket, "b", arrayListOf(createPlayerInfoData(playerInfoRemovePacket, npc.profile)))

        // create named entity spawn packet
        val entitySpawnPacket = MinecraftProtocol.newPacket("PacketPlayOutNamedEntitySpawn")
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "a", npc.id)
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "b", npc.uuid)
        // Coordinates are multiplied by 32 before mathFloor, so x = 10.5 passes 336.0. They are
        // read now, so later moves of the NPC do not change this packet.
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "c", MinecraftReflection.mathFloor(npc.location.x * 32.0))
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "d", MinecraftReflection.mathFloor(npc.location.y * 32.0))
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "e", MinecraftReflection.mathFloor(npc.location.z * 32.0))
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "f", AngleUtils.yawToBytes(npc.location.yaw))
        // Pitch goes through the same yawToBytes conversion as yaw.
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "g", AngleUtils.yawToBytes(npc.location.pitch))
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "h", 0)
        // npc.metadata is put into the packet as it is, not a container built by createDataWatcher
        // here.
        Reflection.setDeclaredFieldValue(entitySpawnPacket, "i", npc.metadata)

        // PacketPlayOutEntityLook
        val entityLookPacket = MinecraftProtocol.buildEntityLookPacket(npc.id, npc.location.yaw, npc.location.pitch)

        // create head rotation packet
        val entityHeadRotationPacket = MinecraftProtocol.newPacket("PacketPlayOutEntityHeadRotation")
        Reflection.setDeclaredFieldValue(entityHeadRotationPacket, "a", npc.id)
        Reflection.setDeclaredFieldValue(entityHeadRotationPacket, "b", AngleUtils.yawToBytes(npc.location.yaw))

        // create teleport packet
        val entityTeleportPacket = MinecraftProtocol.newPacket("PacketPlayOutEntityTeleport")
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "a", npc.id)
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "b", MinecraftReflection.mathFloor(npc.location.x * 32.0))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "c", MinecraftReflection.mathFloor(npc.location.y * 32.0))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "d", MinecraftReflection.mathFloor(npc.location.z * 32.0))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "e", AngleUtils.yawToBytes(npc.location.yaw))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "f", AngleUtils.yawToBytes(npc.location.pitch))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "g", true)

        // PacketPlayOutAnimation
        val animationPacket = MinecraftProtocol.newPacket("PacketPlayOutAnimation")
        Reflection.setDeclaredFieldValue(animationPacket, "a", npc.id)
        Reflection.setDeclaredFieldValue(animationPacket, "b", 0)

        // send PacketPlayOutPlayerInfo to add the GameProfile
        MinecraftProtocol.send(player, playerInfoAddPacket)

        // enforce send nametag
        npc.nametag.enforceSendSync(player, "NPC_${npc.id}")

        // send the remaining packets a tick later
        Tasks.asyncDelayed(1L) {
            // send entity spawn packet
            MinecraftProtocol.send(player, entitySpawnPacket)

            // Equipment is read inside the task, so it reflects the NPC at tick 1 rather than at
            // call time. Slots used are 0 hand, 4 helmet, 3 chestplate, 2 leggings and 1 boots,
            // and a null piece sends nothing for that slot.
            if (npc.itemInHand != null) {
                MinecraftProtocol.send(player, MinecraftProtocol.buildEntityEquipmentPacket(npc.id, 0, npc.itemInHand!!))
            }
            if (npc.helmet != null) {
                MinecraftProtocol.send(player, MinecraftProtocol.buildEntityEquipmentPacket(npc.id, 4, npc.helmet!!))
            }
            if (npc.chestplate != null) {
                MinecraftProtocol.send(player, MinecraftProtocol.buildEntityEquipmentPacket(npc.id, 3, npc.chestplate!!))
            }
            if (npc.leggings != null) {
                MinecraftProtocol.send(player, MinecraftProtocol.buildEntityEquipmentPacket(npc.id, 2, npc.leggings!!))
            }
            if (npc.boots != null) {
                MinecraftProtocol.send(player, MinecraftProtocol.buildEntityEquipmentPacket(npc.id, 1, npc.boots!!))
            }

            // send the rotation packets 4 ticks later
            Tasks.asyncDelayed(4L) {
                // send entity look packet to rotate the body
                MinecraftProtocol.send(player, entityLookPacket)

                // send entity head rotation packet to rotate the head
                MinecraftProtocol.send(player, entityHeadRotationPacket)

                // teleport the entity to its location
                MinecraftProtocol.send(player, entityTeleportPacket)

                // send arm swing animation packet
                MinecraftProtocol.send(player, animationPacket)
            }
        }

        // delay sending PacketPlayOutPlayerInfo over a second to remove the GameProfile
        Tasks.asyncDelayed(30L) {
            // This task is scheduled independently of the spawn tasks, so its 30 tick delay counts
            // from the call and not from the spawn.
            MinecraftProtocol.send(player, playerInfoRemovePacket)
        }
    }

    /**
     * Sends only a metadata packet, with the watched objects taken from npc.metadata at this
     * moment, to the one given player. Nothing is spawned, so the entity must already be known to
     * that client.
     */
    fun sendUpdatePackets(player: Player, npc: NpcEntity) {
        // PacketPlayOutEntityMetadata
        val entityMetadataPacket = MinecraftProtocol.newPacket("PacketPlayOutEntityMetadata")
        Reflection.setDeclaredFieldValue(entityMetadataPacket, "a", npc.id)
        Reflection.setDeclaredFieldValue(entityMetadataPacket, "b", DataWatcherUtil.getWatchedObjects(npc.metadata))

        MinecraftProtocol.send(player, entityMetadataPacket)
    }

}
