/*
 * Logs the relative movement fields of outgoing entity move and move-look packets to standard
 * output for debugging. It listens through ProtocolLib under the Cubed plugin instance.
 */
package net.priratec.cubed.protocol

import com.comphenix.protocol.PacketType
import com.comphenix.protocol.events.PacketAdapter
import com.comphenix.protocol.events.PacketEvent
import net.priratec.cubed.Cubed

object DebugPacketAdapter : PacketAdapter(
    Cubed.instance,
    PacketType.Play.Server.REL_ENTITY_MOVE,
    PacketType.Play.Server.REL_ENTITY_MOVE_LOOK
) {

    // Prints the x, y and z movement values of outgoing relative entity move packets
    override fun onPacketSending(event: PacketEvent) {
        println("x: ${event.packet.integers.read(1)}")
        println("y: ${event.packet.integers.read(2)}")
        println("z: ${event.packet.integers.read(3)}")
        println("---------------------------------------------")
    }

    /**
     * Left empty because both packet types listened for are sent by the server, so only sending is
     * handled.
     */
    override fun onPacketReceiving(event: PacketEvent) {

    }
}
