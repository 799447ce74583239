// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.entity.Player;
public class ProtocolManager {
    private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();
    public void addPacketListener(PacketAdapter listener) { listeners.add(listener); }
    /**
     * This only runs the matching listeners' onPacketReceiving; unlike ProtocolLib, the packet is
     * never handed to the server for processing.
     */
    public void receiveClientPacket(Player sender, PacketContainer packet) { run(sender, packet, false); }
    public boolean sendingAllowed(Player receiver, Object packet) {
        PacketType t = PacketType.fromClass(packet.getClass());
        return t == null || !run(receiver, new PacketContainer(t, packet), true);
    }
    private boolean run(Player player, PacketContainer packet, boolean sending) {
        PacketEvent e = new PacketEvent(packet, player);
        for (PacketAdapter l : listeners) {
            if (!l.types.contains(packet.getType())) continue;
            try {
                if (sending) l.onPacketSending(e); else l.onPacketReceiving(e);
            } catch (RuntimeException ex) { ex.printStackTrace(); }
        }
        return e.isCancelled();
    }
}
