// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
import java.util.ArrayList;
import java.util.Collection;
public class PacketPlayOutScoreboardTeam implements Packet {
    private String a = "", b = "", c = "", d = "", e = "always"; private int f = -1;
    private Collection<String> g = new ArrayList<>(); private int h, i;
}
