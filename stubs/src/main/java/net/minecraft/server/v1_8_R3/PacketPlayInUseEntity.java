// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class PacketPlayInUseEntity implements Packet {
    private int a; private EnumEntityUseAction action;
    public PacketPlayInUseEntity() {}
    public PacketPlayInUseEntity(int a, EnumEntityUseAction action) { this.a = a; this.action = action; }
    public enum EnumEntityUseAction { INTERACT, ATTACK, INTERACT_AT }
}
