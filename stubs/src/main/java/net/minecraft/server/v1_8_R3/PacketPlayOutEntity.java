// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class PacketPlayOutEntity implements Packet {
    /**
     * The deltas b, c and d are ints here, but 1.8.8 NMS stores them as bytes, so its int fields
     * hold only the id.
     */
    protected int a, b, c, d; protected byte e, f; protected boolean g;
    public PacketPlayOutEntity() {}
    PacketPlayOutEntity(int a, int b, int c, int d, byte e, byte f, boolean g) { this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.g = g; }
    public static class PacketPlayOutRelEntityMove extends PacketPlayOutEntity {
        public PacketPlayOutRelEntityMove() {}
        public PacketPlayOutRelEntityMove(int id, int x, int y, int z, boolean onGround) { super(id, x, y, z, (byte) 0, (byte) 0, onGround); }
    }
    public static class PacketPlayOutRelEntityMoveLook extends PacketPlayOutEntity {
        public PacketPlayOutRelEntityMoveLook() {}
        public PacketPlayOutRelEntityMoveLook(int id, int x, int y, int z, byte yaw, byte pitch, boolean onGround) { super(id, x, y, z, yaw, pitch, onGround); }
    }
    public static class PacketPlayOutEntityLook extends PacketPlayOutEntity {
        public PacketPlayOutEntityLook() {}
        public PacketPlayOutEntityLook(int id, byte yaw, byte pitch, boolean onGround) { super(id, 0, 0, 0, yaw, pitch, onGround); }
    }
}
