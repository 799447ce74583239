// Stand-in for ProtocolLib (stubs/): only what Cubed calls.
package com.comphenix.protocol;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
public class PacketType {
    private final Class<?> nms;
    private PacketType(Class<?> nms) { this.nms = nms; }
    public static PacketType fromClass(Class<?> c) {
        // Only the four types below are known; any other class gives null, whereas ProtocolLib
        // registers every packet class.
        for (PacketType t : new PacketType[] {Play.Client.USE_ENTITY, Play.Server.SPAWN_ENTITY_LIVING, Play.Server.REL_ENTITY_MOVE, Play.Server.REL_ENTITY_MOVE_LOOK}) if (t.nms == c) return t;
        return null;
    }
    public static class Play {
        public static class Server {
            public static final PacketType SPAWN_ENTITY_LIVING = new PacketType(PacketPlayOutSpawnEntityLiving.class);
            public static final PacketType REL_ENTITY_MOVE = new PacketType(PacketPlayOutEntity.PacketPlayOutRelEntityMove.class);
            public static final PacketType REL_ENTITY_MOVE_LOOK = new PacketType(PacketPlayOutEntity.PacketPlayOutRelEntityMoveLook.class);
        }
        public static class Client {
            public static final PacketType USE_ENTITY = new PacketType(PacketPlayInUseEntity.class);
        }
    }
}
