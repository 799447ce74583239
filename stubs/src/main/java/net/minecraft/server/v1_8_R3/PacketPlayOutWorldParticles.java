// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class PacketPlayOutWorldParticles implements Packet {
    private EnumParticle a; private float b, c, d, e, f, g, h; private int i; private boolean j; private int[] k;
}
