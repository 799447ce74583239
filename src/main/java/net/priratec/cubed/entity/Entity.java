package net.priratec.cubed.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.priratec.cubed.entity.animation.EntityAnimation;
import net.priratec.cubed.entity.hologram.HologramEntity;
import net.priratec.cubed.util.Reflection;
import net.priratec.cubed.util.bukkit.AngleUtils;
import net.priratec.cubed.util.nms.MinecraftProtocol;
import net.priratec.cubed.util.nms.MinecraftReflection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * An entity that lives only in packets: each watching player is sent its spawn, moves and
 * destroy by hand. Gson saves the uuid and location (plus subclass fields) and builds a loaded
 * entity without running a constructor, so initializeData rebuilds the transient state.
 */
public abstract class Entity {

    /**
     * Plugin entity ids start at 1,000,000, far above the ids the server gives its own entities.
     */
    protected static final AtomicInteger ENTITY_IDS = new AtomicInteger(1_000_000);

    /**
     * Entities are shown within 48 blocks, compared squared.
     */
    private static final double VIEW_RANGE_SQUARED = 48.0 * 48.0;

    private transient int id;
    private UUID uuid;
    protected Location location;

    protected transient Set<UUID> watchers;
    private transient Map<UUID, HologramEntity> debugView;
    private transient boolean hidden;
    protected transient EntityAnimation animation;

    public Entity(Location location) {
        this.uuid = UUID.randomUUID();
        this.location = location;
        setUp();
    }

    private void setUp() {
        if (id == 0) {
            id = ENTITY_IDS.getAndIncrement();
        }
        if (watchers == null) {
            watchers = ConcurrentHashMap.newKeySet();
        }
        if (debugView == null) {
            debugView = new ConcurrentHashMap<>();
        }
    }

    public int getId() {
        return id;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Location getLocation() {
        return location;
    }

    public abstract String getTypeName();

    /**
     * Rebuilds all transient state, after creation or after a load. Overrides call super.
     */
    public void initializeData() {
        setUp();
    }

    /**
     * Called when the entity is forgotten: it is destroyed for everyone watching it.
     */
    public void onDeletion() {
        destroyForCurrentWatchers();
    }

    public void updateLocation(Location location) {
        this.location = location;
        sendToWatchers(buildTeleportPacket(id, location));
    }

    /**
     * Hidden entities count as out of view; the tick thread then destroys or spawns them.
     */
    public void updateVisibility(boolean hidden) {
        this.hidden = hidden;
    }

    public void spawn(Player player) {
        watchers.add(player.getUniqueId());
        sendSpawnPackets(player);
    }

    public void destroy(Player player) {
        Object packet = MinecraftProtocol.newPacket("PacketPlayOutEntityDestroy");
        Reflection.setDeclaredFieldValue(packet, "a", getEntityIds());
        MinecraftProtocol.send(player, packet);
        watchers.remove(player.getUniqueId());
    }

    /**
     * Destroys the entity for its watchers and hides it, so the tick thread does not spawn it again.
     */
    public void destroyForCurrentWatchers() {
        hidden = true;
        for (UUID watcher : watchers) {
            Player player = Bukkit.getPlayer(watcher);
            if (player != null) {
                destroy(player);
            }
            watchers.remove(watcher);
        }
    }

    public abstract void sendSpawnPackets(Player player);

    public boolean isWatcher(UUID uuid) {
        return watchers.contains(uuid);
    }

    public boolean isVisibleToPlayer(Player player) {
        return !hidden && player.getWorld().equals(location.getWorld())
                && player.getLocation().distanceSquared(location) < VIEW_RANGE_SQUARED;
    }

    public boolean isMultiPartEntity() {
        return false;
    }

    public Set<Entity> getChildEntities() {
        return Collections.emptySet();
    }

    public HologramEntity getAttachedHologram() {
        return null;
    }

    public Location getDebugViewLocation() {
        return location;
    }

    public boolean canDisplayDebug() {
        return true;
    }

    /**
     * The debug hologram shown to each player, by player UUID.
     */
    public Map<UUID, HologramEntity> getDebugView() {
        return debugView;
    }

    public List<String> renderDebugInformation() {
        return Arrays.asList(ChatColor.YELLOW.toString() + ChatColor.BOLD + getTypeName(),
                ChatColor.GRAY + "ID: " + ChatColor.WHITE + id,
                ChatColor.GRAY + "UUID: " + ChatColor.WHITE + uuid);
    }

    public EntityAnimation getAnimation() {
        return animation;
    }

    public void onRightClick(Player player) {
    }

    public void onLeftClick(Player player) {
    }

    /**
     * The client-side ids a destroy packet names.
     */
    protected int[] getEntityIds() {
        return new int[]{id};
    }

    protected void sendToWatchers(Object... packets) {
        for (UUID watcher : watchers) {
            Player player = Bukkit.getPlayer(watcher);
            if (player != null) {
                MinecraftProtocol.send(player, packets);
            }
        }
    }

    /**
     * Positions go in 1/32 block units, angles as bytes.
     */
    protected static Object buildTeleportPacket(int id, Location location) {
        Object packet = MinecraftProtocol.newPacket("PacketPlayOutEntityTeleport");
        Reflection.setDeclaredFieldValue(packet, "a", id);
        Reflection.setDeclaredFieldValue(packet, "b", MinecraftReflection.mathFloor(location.getX() * 32.0));
        Reflection.setDeclaredFieldValue(packet, "c", MinecraftReflection.mathFloor(location.getY() * 32.0));
        Reflection.setDeclaredFieldValue(packet, "d", MinecraftReflection.mathFloor(location.getZ() * 32.0));
        Reflection.setDeclaredFieldValue(packet, "e", AngleUtils.yawToBytes(location.getYaw()));
        Reflection.setDeclaredFieldValue(packet, "f", AngleUtils.yawToBytes(location.getPitch()));
        Reflection.setDeclaredFieldValue(packet, "g", true);
        return packet;
    }

}
