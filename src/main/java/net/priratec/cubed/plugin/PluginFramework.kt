package net.priratec.cubed.plugin

import org.bukkit.Bukkit

object PluginFramework {

    /**
     * Sends [message] to the console and to every online op.
     */
    @JvmStatic
    fun systemLog(message: String) {
        Bukkit.getConsoleSender().sendMessage(message)

        for (player in Bukkit.getOnlinePlayers()) {
            if (player.isOp) {
                player.sendMessage(message)
            }
        }
    }

}
