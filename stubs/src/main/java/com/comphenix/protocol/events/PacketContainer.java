// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol.events;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import net.minecraft.server.v1_8_R3.DataWatcher;
public class PacketContainer {
    private final PacketType type; private final Object handle;
    public PacketContainer(PacketType type, Object handle) { this.type = type; this.handle = handle; }
    public PacketType getType() { return type; }
    public Object getHandle() { return handle; }
    public StructureModifier<Integer> getIntegers() { return new StructureModifier<>(handle, int.class, v -> (Integer) v, v -> v); }
    public StructureModifier<WrappedDataWatcher> getDataWatcherModifier() {
        return new StructureModifier<>(handle, DataWatcher.class, v -> v == null ? null : new WrappedDataWatcher(v), w -> w == null ? null : w.getHandle());
    }
}
