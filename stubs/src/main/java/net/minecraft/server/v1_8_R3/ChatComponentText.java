// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class ChatComponentText implements IChatBaseComponent {
    private final String b;
    public ChatComponentText(String b) { this.b = b; }
    public String toString() { return b; }
}
