// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class PacketPlayOutEntityTeleport implements Packet {
    private int a, b, c, d; private byte e, f; private boolean g;
}
