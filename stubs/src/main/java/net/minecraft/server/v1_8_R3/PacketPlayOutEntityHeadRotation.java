// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class PacketPlayOutEntityHeadRotation implements Packet {
    private int a; private byte b;
}
