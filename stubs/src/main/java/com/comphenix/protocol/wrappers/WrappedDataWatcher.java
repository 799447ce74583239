// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol.wrappers;
import java.util.AbstractList;
import java.util.List;
import net.minecraft.server.v1_8_R3.DataWatcher;
public class WrappedDataWatcher {
    private final DataWatcher handle;
    public WrappedDataWatcher(Object handle) { this.handle = (DataWatcher) handle; }
    public Object getHandle() { return handle; }
    public List<WrappedWatchableObject> getWatchableObjects() {
        return new AbstractList<WrappedWatchableObject>() {
            public WrappedWatchableObject get(int i) { DataWatcher.WatchableObject w = handle.c().get(i); return new WrappedWatchableObject(w.a(), w.b()); }
            public int size() { return handle.c().size(); }
            // Adding to this list writes into the wrapped DataWatcher; ProtocolLib returns a
            // detached copy.
            public boolean add(WrappedWatchableObject w) { handle.a(w.index, w.value); return true; }
        };
    }
}
