// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
public class DataWatcher {
    private static final List<Class<?>> TYPES = Arrays.asList(Byte.class, Short.class, Integer.class, Float.class, String.class, ItemStack.class);
    private final Map<Integer, WatchableObject> d = new TreeMap<>();
    public DataWatcher(Entity entity) {}
    /**
     * This overwrites a taken index and accepts any id or value type; NMS throws for each of
     * these.
     */
    public synchronized void a(int i, Object v) { d.put(i, new WatchableObject(TYPES.indexOf(v.getClass()), i, v)); }
    public synchronized List<WatchableObject> c() { return new ArrayList<>(d.values()); }
    public static class WatchableObject {
        private final int a, b; private Object c;
        public WatchableObject(int type, int index, Object value) { a = type; b = index; c = value; }
        public int a() { return b; }
        public Object b() { return c; }
    }
}
