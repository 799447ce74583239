// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol.wrappers;
public class WrappedWatchableObject {
    final int index; final Object value;
    public WrappedWatchableObject(int index, Object value) { this.index = index; this.value = value; }
}
