// Stand-in for NMS 1.8.8 (stubs/): only what Cubed calls.
package net.minecraft.server.v1_8_R3;
import com.comphenix.protocol.ProtocolLibrary;
import com.mojang.authlib.GameProfile;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringJoiner;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
public class PlayerConnection {
    public final EntityPlayer player;
    public PlayerConnection(EntityPlayer player) { this.player = player; }
    /**
     * NMS writes the packet to the client's network channel. This stub instead runs the
     * ProtocolLib sending listeners and drops packets they cancel. It then prints each non-static
     * field, superclass fields first, through Main.print. Listeners get the same packet object, so
     * any changes they make appear in the printed line.
     */
    public void sendPacket(Packet packet) {
        Player p = player.getBukkitEntity();
        if (!ProtocolLibrary.getProtocolManager().sendingAllowed(p, packet)) return;
        List<Class<?>> cs = new ArrayList<>();
        for (Class<?> c = packet.getClass(); c != Object.class; c = c.getSuperclass()) cs.add(0, c);
        StringBuilder sb = new StringBuilder("[" + p.getName() + " <- " + packet.getClass().getSimpleName() + "]");
        try {
            for (Class<?> c : cs) for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                sb.append(' ').append(f.getName()).append('=').append(fmt(f.get(packet)));
            }
        } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        Main.print(sb.toString());
    }
    private static String fmt(Object v) {
        if (v instanceof DataWatcher) { String s = fmt(((DataWatcher) v).c()); return "{" + s.substring(1, s.length() - 1) + "}"; }
        if (v instanceof DataWatcher.WatchableObject) return ((DataWatcher.WatchableObject) v).a() + "=" + fmt(((DataWatcher.WatchableObject) v).b());
        if (v instanceof PacketPlayOutPlayerInfo.PlayerInfoData) return ((PacketPlayOutPlayerInfo.PlayerInfoData) v).a().getName();
        if (v instanceof GameProfile) return ((GameProfile) v).getName() + "/" + ((GameProfile) v).getId();
        if (v instanceof String) return "\"" + v + "\"";
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v != null && v.getClass().isArray()) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < Array.getLength(v); i++) l.add(Array.get(v, i));
            v = l;
        }
        if (v instanceof Collection) {
            StringJoiner j = new StringJoiner(", ", "[", "]");
            for (Object o : (Collection<?>) v) j.add(fmt(o));
            return j.toString();
        }
        return String.valueOf(v);
    }
}
