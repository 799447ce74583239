// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol;
public class ProtocolLibrary {
    private static final ProtocolManager MANAGER = new ProtocolManager();
    public static ProtocolManager getProtocolManager() { return MANAGER; }
}
