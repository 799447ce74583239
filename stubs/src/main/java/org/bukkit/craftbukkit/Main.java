// Stand-in for the server start and its console (stubs/): only what Cubed calls.
package org.bukkit.craftbukkit;
import com.comphenix.protocol.*;
import com.comphenix.protocol.events.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.*;
import java.util.logging.*;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.craftbukkit.v1_8_R3.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.map.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scoreboard.*;
import org.yaml.snakeyaml.*;
/**
 * Unlike CraftBukkit's launcher, which parses options and starts a networked server, boot builds
 * one in-memory server, starts a daemon thread that ticks every 50 ms, and enables the single
 * plugin named by plugin.yml on that thread. main then hands each stdin line to console, which
 * turns scripted player actions into events run on the tick thread.
 */
public final class Main {
  public static final List<String> OUTPUT = Collections.synchronizedList(new ArrayList<String>());
  private static final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
  private static volatile CraftServer server;
  private static volatile long tick, done;
  private static JavaPlugin plugin;
  public static void main(String[] args) throws IOException {
    boot(new File(args.length > 0 ? args[0] : "."));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String l; server != null && (l = in.readLine()) != null; ) console(l);
    if (server != null) console("stop");
    System.exit(0);
  }
  public static synchronized void boot(File root) {
    if (server != null) return;
    ProfileServer.start();
    CraftServer s = server = new CraftServer(root.getAbsoluteFile());
    boolean fresh = s.getWorld("world") == null;
    s.world("world");
    // The world keeps its item frames across a restart: frames.txt holds "world x y z" lines.
    File frames = new File(root, "frames.txt");
    if (fresh && frames.exists()) try {
      for (String f : java.nio.file.Files.readAllLines(frames.toPath())) {
        String[] p = f.split(" ");
        World fw = s.world(p[0]);
        fw.entities.add(new ItemFrame(new Location(fw, i(p[1]), i(p[2]), i(p[3]))));
      }
    } catch (IOException e) { throw new UncheckedIOException(e); }
    Thread t = s.mainThread = new Thread(() -> {
      for (long next = System.nanoTime(); server == s; LockSupport.parkNanos(next - System.nanoTime())) {
        next += 50_000_000L;
        s.getScheduler().heartbeat(++tick);
        for (Runnable r; (r = queue.poll()) != null; ) r.run();
        done = tick;
      }
    }, "Server thread");
    t.setDaemon(true);
    t.start();
    run(() -> {
      try (InputStream in = Main.class.getClassLoader().getResourceAsStream("plugin.yml")) {
        Map<?, ?> d = s.description = (Map<?, ?>) new Yaml().load(in);
        plugin = (JavaPlugin) Class.forName((String) d.get("main")).getDeclaredConstructor().newInstance();
        plugin.getLogger().info("Enabling " + d.get("name") + " v" + d.get("version"));
        plugin.onEnable();
      } catch (Exception e) { throw new IllegalStateException("Could not enable the plugin", e); }
    });
  }
  public static void console(String line) {
    String l = line.trim();
    String[] a = l.split(" +");
    if (l.isEmpty() || l.startsWith("#")) return;
    if (!a[0].equals("wait")) { run(() -> exec(a, l)); return; }
    long[] start = {0};
    run(() -> start[0] = tick);
    while (done < start[0] + Long.parseLong(a[1]) || server.getScheduler().busy()) LockSupport.parkNanos(2_000_000L);
  }
  public static void print(String line) {
    synchronized (OUTPUT) {
      System.out.println(line);
      OUTPUT.add(line);
    }
  }
  public static Logger logger(String prefix) {
    return new Logger(null, null) {
      public void log(LogRecord r) {
        print(prefix + (r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ") + r.getMessage());
        if (r.getThrown() != null) r.getThrown().printStackTrace();
      }
    };
  }
  public static void slots(Inventory inventory) {
    ItemStack[] c = inventory.getContents();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == null) continue;
      ItemMeta m = c[i].hasItemMeta() ? c[i].getItemMeta() : new ItemMeta();
      print("  " + i + ": " + c[i].getType() + (c[i].getDurability() != 0 ? ":" + c[i].getDurability() : "") + (c[i].getAmount() != 1 ? " x" + c[i].getAmount() : "")
          + (m.hasDisplayName() ? " \"" + m.getDisplayName() + "\"" : "") + (m.hasLore() ? " " + m.getLore() : ""));
    }
  }
  private static void run(Runnable r) {
    FutureTask<Void> f = new FutureTask<>(r, null);
    // The caller blocks until the task has run on the tick thread, whereas CraftBukkit queues
    // console commands without waiting for them.
    if (Thread.currentThread() == server.mainThread) f.run(); else queue.add(f);
    try {
      f.get();
    } catch (Exception e) {
      Throwable c = e.getCause() != null ? e.getCause() : e;
      print("Error: " + c);
      if (!(c instanceof IllegalArgumentException)) c.printStackTrace();
    }
  }
  private static <T extends Event> T call(T event) {
    Bukkit.getPluginManager().callEvent(event);
    return event;
  }
  private static int i(String s) { return Integer.parseInt(s); }
  private static void exec(String[] a, String line) {
    CraftServer s = server;
    World w = s.getWorld("world");
    boolean named = a[0].matches("quit|move|gamemode|chat|give|drop|die|respawn|inv|use|block|entity|click|close|sidebar");
    Player p = named ? s.getPlayer(a[1]) : null;
    if (named && p == null) throw new IllegalArgumentException("no player " + a[1]);
    PlayerInventory inv = p == null ? null : p.getInventory();
    switch (a[0]) {
      case "join":
        if (s.getPlayer(a[1]) != null) throw new IllegalArgumentException(a[1] + " is online");
        s.players.add(p = new CraftPlayer(a[1], a.length > 2 && a[2].equals("op"), w.getSpawnLocation()));
        print("[" + a[1] + " joined]");
        call(new PlayerJoinEvent(p, a[1] + " joined the game"));
        return;
      case "quit":
        p.closeInventory();
        call(new PlayerQuitEvent(p, a[1] + " left the game"));
        s.players.remove(p);
        p.online = false;
        print("[" + p.getName() + " left]");
        return;
      case "move": {
        Location o = p.getLocation();
        int n = a.length;
        World to = n % 2 == 0 ? s.world(a[n - 1]) : o.getWorld();
        Location l = p.loc = new Location(to, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
            n > 6 ? Float.parseFloat(a[5]) : o.getYaw(), n > 6 ? Float.parseFloat(a[6]) : o.getPitch());
        if (to != o.getWorld()) call(new PlayerChangedWorldEvent(p, o.getWorld()));
        else for (Player q : s.players) if (q != p && q.getWorld() == to) ((CraftPlayer) q).getHandle().playerConnection.sendPacket(new PacketPlayOutEntity.PacketPlayOutRelEntityMove(
            p.getEntityId(), (int) ((l.getX() - o.getX()) * 32), (int) ((l.getY() - o.getY()) * 32), (int) ((l.getZ() - o.getZ()) * 32), true));
        return;
      }
      case "gamemode":
        p.setGameMode(GameMode.valueOf(a[2].toUpperCase()));
        return;
      case "chat": {
        String text = line.split(" +", 3)[2];
        if (!text.startsWith("/")) {
          // Chat is fired synchronously on the tick thread here, while CraftBukkit fires
          // AsyncPlayerChatEvent off the main thread for player chat.
          AsyncPlayerChatEvent e = call(new AsyncPlayerChatEvent(p, text));
          if (!e.isCancelled()) print("<" + p.getName() + "> " + e.getMessage());
        } else if (!call(new PlayerCommandPreprocessEvent(p, text)).isCancelled()) p.sendMessage("Unknown command. Type \"/help\" for help.");
        return;
      }
      case "give":
        inv.setItemInHand(new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? i(a[3]) : 1, (short) (a.length > 4 ? i(a[4]) : 0)));
        return;
      case "drop": {
        ItemStack it = inv.getItem(inv.getHeldItemSlot());
        if (it == null) throw new IllegalArgumentException(a[1] + " holds nothing");
        Item drop = new Item(p.getLocation(), it);
        inv.setItemInHand(null);
        if (call(new PlayerDropItemEvent(p, drop)).isCancelled()) inv.setItemInHand(it); else drop.getWorld().entities.add(drop);
        return;
      }
      case "die": {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack it : inv.getContents()) if (it != null) drops.add(it);
        // Drops are never spawned, and the inventory is cleared whatever listeners do to the list;
        // CraftBukkit spawns the event's drops in the world.
        call(new PlayerDeathEvent(p, drops, 0, a[1] + " died"));
        inv.clear();
        return;
      }
      case "respawn":
        p.loc = call(new PlayerRespawnEvent(p, w.getSpawnLocation(), false)).getRespawnLocation();
        return;
      case "inv":
        print("[" + p.getName() + " inventory]");
        slots(inv);
        return;
      case "use":
        ProtocolLibrary.getProtocolManager().receiveClientPacket(p, new PacketContainer(PacketType.Play.Client.USE_ENTITY,
            new PacketPlayInUseEntity(i(a[2]), PacketPlayInUseEntity.EnumEntityUseAction.valueOf(a[3].toUpperCase()))));
        return;
      case "block":
        call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, inv.getItem(inv.getHeldItemSlot()), p.getWorld().getBlockAt(i(a[2]), i(a[3]), i(a[4])), BlockFace.UP));
        return;
      case "frame": {
        ItemFrame f = new ItemFrame(new Location(w, i(a[1]), i(a[2]), i(a[3])));
        w.entities.add(f);
        print("frame " + f.getEntityId());
        return;
      }
      case "entity": {
        Entity e = s.entity(i(a[2]));
        if (e == null) throw new IllegalArgumentException("no entity " + a[2]);
        call(new PlayerInteractEntityEvent(p, e));
        return;
      }
      case "click": {
        ClickType c = ClickType.valueOf(a[3].toUpperCase());
        InventoryAction act = c == ClickType.DROP ? InventoryAction.DROP_ONE_SLOT : c.isShiftClick() ? InventoryAction.MOVE_TO_OTHER_INVENTORY
            : c == ClickType.MIDDLE ? InventoryAction.CLONE_STACK : c == ClickType.LEFT ? InventoryAction.PICKUP_ALL : InventoryAction.PICKUP_HALF;
        InventoryClickEvent e = call(new InventoryClickEvent(p.getOpenInventory(), i(a[2]), c, act));
        if (act == InventoryAction.DROP_ONE_SLOT && !e.isCancelled()) e.getClickedInventory().setItem(e.getSlot(), null);
        return;
      }
      case "close":
        p.closeInventory();
        return;
      case "sidebar": {
        Objective o = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        print("[" + p.getName() + " sidebar " + (o == null ? "none]" : "\"" + o.getDisplayName() + "\"]"));
        if (o != null) o.scores.entrySet().stream().sorted((x, y) -> !x.getValue().equals(y.getValue()) ? y.getValue() - x.getValue() : x.getKey().compareTo(y.getKey()))
            .forEach(x -> print("  " + x.getValue() + ": " + x.getKey()));
        return;
      }
      case "map": {
        MapView v = s.maps.get(i(a[1]));
        for (Player q : s.players) {
          MapCanvas c = new MapCanvas();
          for (MapRenderer r : v.getRenderers()) r.render(v, c, q);
          print("[map " + a[1] + "] " + q.getName() + ": " + c.drawn() + " pixels drawn");
        }
        return;
      }
      case "stop":
        try {
          if (plugin != null) plugin.getLogger().info("Disabling " + plugin.getName());
          if (plugin != null) plugin.onDisable();
        } catch (Throwable e) {
          print("Error: " + e);
          e.printStackTrace();
        }
        plugin = null;
        StringBuilder b = new StringBuilder();
        for (World fw : s.getWorlds()) for (ItemFrame f : fw.getEntitiesByClass(ItemFrame.class)) {
          Location l = f.getLocation();
          b.append(fw.getName()).append(' ').append(l.getBlockX()).append(' ').append(l.getBlockY()).append(' ').append(l.getBlockZ()).append('\n');
        }
        try {
          java.nio.file.Files.write(new File(s.root, "frames.txt").toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        print("Server stopped");
        s.getScheduler().shutdown();
        server = null;
        return;
      default:
        if (!call(new ServerCommandEvent(s.getConsoleSender(), line)).isCancelled()) print("Unknown command: " + a[0]);
    }
  }
}
