// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
public class NBTTagString extends NBTBase {
    private final String data;
    public NBTTagString(String data) { this.data = data; }
    public String a_() { return data; }
    public NBTTagString clone() { return new NBTTagString(data); }
    public String toString() { return "\"" + data + "\""; }
}
