// Stand-in for Bukkit (stubs/): only what Cubed calls.
package org.bukkit.scheduler;
public class BukkitTask {
  final Runnable task; final long due; final boolean async;
  BukkitTask(Runnable task, long due, boolean async) { this.task = task; this.due = due; this.async = async; }
}
