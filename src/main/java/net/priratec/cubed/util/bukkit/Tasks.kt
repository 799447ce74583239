/*
 * Schedules lambdas on the Bukkit scheduler with Cubed.instance as the owning plugin. async and
 * asyncDelayed run off the main thread, delayed runs on it after the given number of ticks, and
 * each returns the BukkitTask so the caller can cancel it.
 */
package net.priratec.cubed.util.bukkit

import net.priratec.cubed.Cubed
import org.bukkit.Bukkit
import org.bukkit.scheduler.BukkitTask

/**
 * Shorthands for the Bukkit scheduler; delays are in ticks.
 */
object Tasks {

    @JvmStatic
    fun async(task: () -> Unit): BukkitTask = Bukkit.getScheduler().runTaskAsynchronously(Cubed.instance, task)

    @JvmStatic
    fun delayed(ticks: Long, task: () -> Unit): BukkitTask = Bukkit.getScheduler().runTaskLater(Cubed.instance, task, ticks)

    @JvmStatic
    fun asyncDelayed(ticks: Long, task: () -> Unit): BukkitTask =
        Bukkit.getScheduler().runTaskLaterAsynchronously(Cubed.instance, task, ticks)

}
