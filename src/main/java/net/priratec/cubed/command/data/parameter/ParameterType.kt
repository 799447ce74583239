package net.priratec.cubed.command.data.parameter

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

interface ParameterType<T> {

    /**
     * Null stops the command; the type tells the sender why.
     */
    fun transform(sender: CommandSender, source: String): T?

    fun tabComplete(player: Player, flags: Set<String>, source: String): List<String>

}
