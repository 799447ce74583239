// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol.events;
import com.comphenix.protocol.PacketType;
import org.bukkit.entity.Player;
public class PacketEvent {
    private final PacketContainer packet; private final Player player; private boolean cancel;
    /**
     * Events can be built directly with this public constructor in this stub, unlike ProtocolLib,
     * where PacketEvent is made through static factory methods such as fromServer.
     */
    public PacketEvent(PacketContainer packet, Player player) { this.packet = packet; this.player = player; }
    public PacketContainer getPacket() { return packet; }
    public PacketType getPacketType() { return packet.getType(); }
    public Player getPlayer() { return player; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
