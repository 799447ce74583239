/*
 * Turns a command argument into an Entity. It first reads the argument as a UUID, then as an
 * integer ID, and sends the sender a red error only when both attempts throw.
 */
package net.priratec.cubed.entity.command.parameter

import net.priratec.cubed.command.data.parameter.ParameterType
import net.priratec.cubed.entity.Entity
import net.priratec.cubed.entity.EntityHandler
import org.bukkit.ChatColor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import java.util.UUID

class EntityParameterType : ParameterType<Entity> {

    override fun transform(sender: CommandSender, source: String): Entity? {
        // A malformed UUID throws here and falls through to the integer lookup. If the UUID lookup
        // returns null without throwing, null is returned with no message.
        try {
            return EntityHandler.getEntityByUuid(UUID.fromString(source))
        } catch (e: Exception) {
            try {
                return EntityHandler.getEntityById(source.toInt())
            } catch (e: Exception) {
                // Reached for input such as "abc", where both the UUID and integer parses fail.
                sender.sendMessage(ChatColor.RED.toString() + "Couldn't find an entity by that ID.")
            }
        }

        return null
    }

    override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> {
        // Offers no tab suggestions.
        return emptyList()
    }

}
