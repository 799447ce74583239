// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.scheduler;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;
import org.bukkit.plugin.*;
/**
 * Tasks run only when heartbeat is called with a tick number, and the plugin argument is ignored,
 * unlike Bukkit, whose scheduler is ticked by the server itself and rejects a null plugin.
 */
public class BukkitScheduler {
  private final List<BukkitTask> tasks = new ArrayList<>();
  private final AtomicInteger running = new AtomicInteger();
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "Craft Scheduler Thread"); t.setDaemon(true); return t; });
  private long tick;
  public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(task, 0, true); }
  public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(task, delay, false); }
  public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return add(task, delay, true); }
  private synchronized BukkitTask add(Runnable task, long delay, boolean async) {
    BukkitTask t = new BukkitTask(task, tick + Math.max(1, delay), async);
    tasks.add(t);
    return t;
  }
  public void heartbeat(long currentTick) {
    List<BukkitTask> due = new ArrayList<>();
    synchronized (this) {
      tick = currentTick;
      tasks.removeIf(t -> t.due <= tick && due.add(t));
    }
    for (BukkitTask t : due) {
      if (!t.async) run(t);
      else {
        running.incrementAndGet();
        pool.execute(() -> { run(t); running.decrementAndGet(); });
      }
    }
  }
  private static void run(BukkitTask t) {
    try { t.task.run(); } catch (Throwable e) { e.printStackTrace(); }
  }
  public boolean busy() { return running.get() > 0; }
  public void shutdown() { pool.shutdown(); }
}
