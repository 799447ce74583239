package net.priratec.cubed.entity.hologram;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.priratec.cubed.entity.Entity;
import net.priratec.cubed.util.Reflection;
import net.priratec.cubed.util.nms.DataWatcherUtil;
import net.priratec.cubed.util.nms.MinecraftProtocol;
import net.priratec.cubed.util.nms.MinecraftReflection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Lines of text shown as the names of invisible small marker armor stands, one stand per line,
 * stacked downward from the location. The first line's stand uses the hologram's own id; the
 * others take extra ids from the same counter. A hologram with a parent is shown only while the
 * parent is, and is not saved (the parent makes it again).
 */
public class HologramEntity extends Entity {

    private static final double LINE_SPACING = 0.25;

    /**
     * With offset on, the stands are lowered by the height of an armor stand's name.
     */
    private static final double OFFSET = 1.975;

    private List<String> lines;
    private boolean offset;

    private transient Entity parent;
    private transient List<Integer> extraIds;

    public HologramEntity(String text, Location location) {
        this(text, location, null);
    }

    public HologramEntity(String text, Location location, Entity parent) {
        super(location);
        this.lines = new ArrayList<>();
        if (!text.isEmpty()) {
            lines.add(text);
        }
        this.parent = parent;
    }

    public boolean getOffset() {
        return offset;
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    /**
     * Replaces the lines: the stands are destroyed and spawned again for the current watchers.
     */
    public void updateLines(List<String> lines) {
        List<Player> players = new ArrayList<>();
        for (UUID watcher : watchers) {
            Player player = Bukkit.getPlayer(watcher);
            if (player != null) {
                destroy(player);
                players.add(player);
            }
        }

        this.lines = new ArrayList<>(lines);

        for (Player player : players) {
            spawn(player);
        }
    }

    @Override
    public String getTypeName() {
        return "Hologram";
    }

    @Override
    public boolean canDisplayDebug() {
        return false;
    }

    @Override
    public boolean isVisibleToPlayer(Player player) {
        return super.isVisibleToPlayer(player) && (parent == null || parent.isVisibleToPlayer(player));
    }

    @Override
    public void updateLocation(Location location) {
        this.location = location;
        List<String> current = lines;
        Object[] packets = new Object[current.size()];
        for (int i = 0; i < packets.length; i++) {
            packets[i] = buildTeleportPacket(lineId(i), lineLocation(i));
        }
        sendToWatchers(packets);
    }

    @Override
    public void sendSpawnPackets(Player player) {
        List<String> current = lines;
        Object[] packets = new Object[current.size()];
        for (int i = 0; i < packets.length; i++) {
            // 0x20 invisible, the line as custom name, name always shown, 0x11 small marker stand
            Object dataWatcher = DataWatcherUtil.create();
            DataWatcherUtil.register(dataWatcher, 0, (byte) 0x20);
            DataWatcherUtil.register(dataWatcher, 2, current.get(i));
            DataWatcherUtil.register(dataWatcher, 3, (byte) 1);
            DataWatcherUtil.register(dataWatcher, 10, (byte) 0x11);

            Location at = lineLocation(i);
            Object packet = MinecraftProtocol.newPacket("PacketPlayOutSpawnEntityLiving");
            Reflection.setDeclaredFieldValue(packet, "a", lineId(i));
            Reflection.setDeclaredFieldValue(packet, "b", 30);
            Reflection.setDeclaredFieldValue(packet, "c", MinecraftReflection.mathFloor(at.getX() * 32.0));
            Reflection.setDeclaredFieldValue(packet, "d", MinecraftReflection.mathFloor(at.getY() * 32.0));
            Reflection.setDeclaredFieldValue(packet, "e", MinecraftReflection.mathFloor(at.getZ() * 32.0));
            Reflection.setDeclaredFieldValue(packet, "l", dataWatcher);
            packets[i] = packet;
        }
        MinecraftProtocol.send(player, packets);
    }

    @Override
    protected int[] getEntityIds() {
        int[] ids = new int[Math.max(1, lines.size())];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = lineId(i);
        }
        return ids;
    }

    private Location lineLocation(int index) {
        return location.clone().subtract(0.0, index * LINE_SPACING + (offset ? OFFSET : 0.0), 0.0);
    }

    /**
     * Extra ids are made on first use (also after a load) and kept, so a respawn reuses them.
     */
    private synchronized int lineId(int index) {
        if (extraIds == null) {
            extraIds = new ArrayList<>();
        }
        while (extraIds.size() < index) {
            extraIds.add(ENTITY_IDS.getAndIncrement());
        }
        return index == 0 ? getId() : extraIds.get(index - 1);
    }

}
