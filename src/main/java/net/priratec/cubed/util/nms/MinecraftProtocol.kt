/*
 * Builds and sends NMS packets for the v1_8_R3 server. newPacket creates an empty packet through
 * its no-argument constructor. The build methods then set its short-named fields (a, b, c and so
 * on) through Reflection, and send casts the player to CraftPlayer and writes each packet to that
 * player's connection in argument order.
 */
package net.priratec.cubed.util.nms

import net.minecraft.server.v1_8_R3.Packet
import net.priratec.cubed.util.Reflection
import net.priratec.cubed.util.bukkit.AngleUtils
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

object MinecraftProtocol {

    /**
     * A new, empty packet of the NMS class [name].
     */
    @JvmStatic
    fun newPacket(name: String): Any = MinecraftReflection.getNMSClass(name)!!.getDeclaredConstructor().newInstance()

    /**
     * Sends [packets] in order through the player's connection.
     */
    @JvmStatic
    fun send(player: Player, vararg packets: Any) {
        val connection = (player as CraftPlayer).handle.playerConnection
        for (packet in packets) {
            // The cast throws ClassCastException for an argument that is not an NMS Packet, and no
            // packet after it is sent.
            connection.sendPacket(packet as Packet<*>)
        }
    }

    @JvmStatic
    fun buildEntityLookPacket(id: Int, yaw: Float, pitch: Float): Any {
        val packet = newPacket("PacketPlayOutEntity\$PacketPlayOutEntityLook")
        Reflection.setDeclaredFieldValue(packet, "a", id)
        // Yaw and pitch both go through yawToBytes, so 90 degrees becomes 90 * 256 / 360 = 64
        // steps.
        Reflection.setDeclaredFieldValue(packet, "e", AngleUtils.yawToBytes(yaw))
        Reflection.setDeclaredFieldValue(packet, "f", AngleUtils.yawToBytes(pitch))
        Reflection.setDeclaredFieldValue(packet, "g", true)
        return packet
    }

    /**
     * Slots: 0 hand, 1 boots, 2 leggings, 3 chestplate, 4 helmet.
     */
    @JvmStatic
    fun buildEntityEquipmentPacket(id: Int, slot: Int, item: ItemStack): Any {
        val packet = newPacket("PacketPlayOutEntityEquipment")
        Reflection.setDeclaredFieldValue(packet, "a", id)
        Reflection.setDeclaredFieldValue(packet, "b", slot)
        Reflection.setDeclaredFieldValue(packet, "c", CraftItemStack.asNMSCopy(item))
        return packet
    }

}
