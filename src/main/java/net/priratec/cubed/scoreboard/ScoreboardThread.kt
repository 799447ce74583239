/*
 * Runs a daemon loop that updates every registered scoreboard, then sleeps for the configured
 * interval.
 */
package net.priratec.cubed.scoreboard

import net.priratec.cubed.CubedConfig

/**
 * A thread that handles updating all scoreboards.
 */
class ScoreboardThread : Thread("Cubed - Scoreboard") {

    init {
        // As a daemon, the thread does not keep the JVM alive at shutdown.
        isDaemon = true
    }

    override fun run() {
        while (true) {
            try {
                for (scoreboard in ScoreboardHandler.scoreboards.values) {
                    // Each scoreboard has its own catch, so one failing update does not skip the
                    // rest.
                    try {
                        // Scoreboards created less than 250 ms ago are left for a later pass.
                        if (System.currentTimeMillis() - scoreboard.createdAt >= 250L) {
                            scoreboard.update()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The interval is multiplied by 50 ms, so a setting of 4 sleeps 200 ms.
                sleep(CubedConfig.scoreboardUpdateInterval * 50L)
            } catch (e: InterruptedException) {
                // An interrupt stops the thread.
                return
            }
        }
    }

}
