// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol.events;
import com.comphenix.protocol.PacketType;
import java.util.Arrays;
import java.util.List;
import org.bukkit.plugin.Plugin;
public abstract class PacketAdapter {
    public final List<PacketType> types;
    /**
     * The plugin argument is ignored here; ProtocolLib keeps it on the adapter.
     */
    public PacketAdapter(Plugin plugin, PacketType... types) { this.types = Arrays.asList(types); }
    public void onPacketSending(PacketEvent event) {}
    public void onPacketReceiving(PacketEvent event) {}
}
