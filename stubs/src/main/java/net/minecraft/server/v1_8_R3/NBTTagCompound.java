// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
import java.util.HashMap;
import java.util.Map;
public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> map = new HashMap<>();
    public void set(String k, NBTBase v) { map.put(k, v); }
    public NBTBase get(String k) { return map.get(k); }
    public boolean hasKey(String k) { return map.containsKey(k); }
    public void setString(String k, String v) { map.put(k, new NBTTagString(v)); }
    public String getString(String k) { NBTBase b = map.get(k); return b instanceof NBTTagString ? ((NBTTagString) b).a_() : ""; }
    public NBTTagCompound clone() { NBTTagCompound c = new NBTTagCompound(); map.forEach((k, v) -> c.map.put(k, v.clone())); return c; }
    public String toString() { return map.toString(); }
}
