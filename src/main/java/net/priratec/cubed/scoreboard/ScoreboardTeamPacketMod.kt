/*
 * Builds a scoreboard team packet through reflection and sends it to one player. The packet class
 * is looked up once in the companion object, and each instance then creates its own packet. The
 * primary constructor's init block writes fields according to the action code. The secondary
 * constructor delegates to the primary one and then overwrites some of those fields. Reflection
 * errors are printed rather than thrown, so construction still completes when a field write fails.
 */
package net.priratec.cubed.scoreboard

import net.priratec.cubed.util.Reflection
import net.priratec.cubed.util.nms.MinecraftProtocol
import net.priratec.cubed.util.nms.MinecraftReflection
import org.bukkit.entity.Player

class ScoreboardTeamPacketMod @Throws(IllegalAccessException::class, InstantiationException::class) constructor(
    teamName: String,
    prefix: String,
    suffix: String,
    players: Collection<String>?,
    action: Int
) {
    /**
     * A new packet is created per instance, and newInstance is where the declared
     * IllegalAccessException or InstantiationException can come from.
     */
    private val packet: Any = PACKET_PLAY_OUT_SCOREBOARD_TEAM.newInstance()

    init {
        try {
            Reflection.setDeclaredFieldValue(packet, "a", teamName)
            Reflection.setDeclaredFieldValue(packet, "h", action)
            Reflection.setDeclaredFieldValue(packet, "f", -1)

            // Only actions 0 and 2 get the extra fields, and they change "f" from its default of
            // -1 to 3.
            if (action == 0 || action == 2) {
                Reflection.setDeclaredFieldValue(packet, "b", teamName)
                Reflection.setDeclaredFieldValue(packet, "c", prefix)
                Reflection.setDeclaredFieldValue(packet, "d", suffix)
                Reflection.setDeclaredFieldValue(packet, "f", 3)
            }

            if (action == 0) {
                addAll("g", players)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    constructor(teamName: String, players: Collection<String>, action: Int) : this(teamName, "", "", players, action) {
        try {
            Reflection.setDeclaredFieldValue(packet, "a", teamName)
            Reflection.setDeclaredFieldValue(packet, "h", action)
            Reflection.setDeclaredFieldValue(packet, "f", 3)
            // Action 0 already had the players added by the primary constructor.
            if (action != 0) {
                addAll("g", players)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun send(player: Player) {
        MinecraftProtocol.send(player, packet)
    }

    /**
     * A null collection is skipped. Otherwise the players are appended to the collection already
     * stored in the packet's field, so that field must hold a mutable, non-null collection.
     */
    private fun addAll(fieldName: String, col: Collection<String>?) {
        if (col == null) {
            return
        }

        try {
            (Reflection.getDeclaredFieldValue(packet, fieldName) as MutableCollection<String>).addAll(col)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * The lookup runs once, when the class is first loaded, and the !! makes a failed lookup
         * throw at that point.
         */
        private val PACKET_PLAY_OUT_SCOREBOARD_TEAM: Class<*> =
            MinecraftReflection.getNMSClass("PacketPlayOutScoreboardTeam")!!
    }
}
