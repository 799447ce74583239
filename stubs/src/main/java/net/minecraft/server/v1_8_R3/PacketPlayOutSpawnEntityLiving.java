// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class PacketPlayOutSpawnEntityLiving implements Packet {
    private int a, b, c, d, e, f, g, h; private byte i, j, k; private DataWatcher l;
}
