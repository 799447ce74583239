// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
import java.util.UUID;
public class PacketPlayOutNamedEntitySpawn implements Packet {
    private int a; private UUID b; private int c, d, e; private byte f, g; private int h; private DataWatcher i;
}
