/*
 * Each typed line is split into words and matched against the registered names; the longest match
 * wins. The handler checks permission and sender type, then turns the remaining words into
 * arguments through the ParameterType registered for each parameter class. The annotated method is
 * then invoked by reflection, on an async task when the command asks for one. Both the command
 * list and the type map are filled at startup and read on every line. Any line that matches a
 * command cancels its Bukkit event, even when it is refused, so the server does not handle it as
 * well.
 */
package net.priratec.cubed.command

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import net.priratec.cubed.command.data.parameter.Param
import net.priratec.cubed.command.data.parameter.ParameterType
import net.priratec.cubed.util.bukkit.Tasks
import org.bukkit.ChatColor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerCommandPreprocessEvent
import org.bukkit.event.server.ServerCommandEvent

/**
 * Runs the [Command] methods of the registered objects for the lines players and the console type.
 */
object CommandHandler : Listener {

    /**
     * words holds the lowercased name split on spaces; target is null for a static method.
     */
    private class Registered(val words: List<String>, val command: Command, val method: Method, val target: Any?)

    /**
     * One entry per name, so aliases are separate entries sharing the same method.
     */
    private val commands = mutableListOf<Registered>()
    /**
     * Keyed by the exact declared parameter class, which is why Int is registered as both the
     * primitive and the boxed class.
     */
    private val parameterTypes = HashMap<Class<*>, ParameterType<*>>()

    init {
        registerParameterType(String::class.java, SimpleType { _, source -> source })
        /**
         * For a non-number such as "abc", toIntOrNull gives null; the sender is told why, and the
         * null stops the command.
         */
        val intType = SimpleType { sender, source ->
            source.toIntOrNull().also { if (it == null) sender.sendMessage("${ChatColor.RED}'$source' is not a number.") }
        }
        registerParameterType(Int::class.javaPrimitiveType!!, intType)
        registerParameterType(Int::class.javaObjectType, intType)
    }

    @JvmStatic
    fun registerParameterType(type: Class<*>, parameterType: ParameterType<*>) {
        parameterTypes[type] = parameterType
    }

    /**
     * Registers the [Command] methods of the given objects (static ones are called without it).
     */
    @JvmStatic
    fun registerCommands(vararg commandObjects: Any) {
        for (commandObject in commandObjects) {
            // Only methods declared on the object's own class are scanned, not inherited ones.
            for (method in commandObject.javaClass.declaredMethods) {
                val command = method.getAnnotation(Command::class.java) ?: continue
                val target = if (Modifier.isStatic(method.modifiers)) null else commandObject
                // "npc create" becomes ["npc", "create"]; names are stored lowercased, and
                // matching ignores case anyway.
                command.names.forEach { commands.add(Registered(it.lowercase().split(" "), command, method, target)) }
            }
        }
    }

    /**
     * Runs [line] (no slash) for [sender] under the longest matching name; false when none matches.
     */
    @JvmStatic
    fun handle(sender: CommandSender, line: String): Boolean {
        // Runs of whitespace collapse, so "  npc   create Bob " gives ["npc", "create", "Bob"].
        val words = line.trim().split(Regex("\\s+"))
        // Case-insensitive prefix match. For "npc create Bob", "npc create" beats "npc"; on equal
        // length the earliest registered entry wins. Returning false leaves unknown lines to the
        // server.
        val match = commands.filter { cmd ->
            words.size >= cmd.words.size && cmd.words.indices.all { words[it].equals(cmd.words[it], true) }
        }.maxByOrNull { it.words.size } ?: return false

        val permitted = when (val permission = match.command.permission) {
            "" -> true
            "op" -> sender.isOp
            else -> sender.hasPermission(permission)
        }
        if (!permitted) {
            sender.sendMessage("${ChatColor.RED}You don't have permission to use this command.")
            // Still returns true, so the event is cancelled and the server adds no unknown-command
            // reply.
            return true
        }
        val parameters = match.method.parameters
        // The first parameter's declared type decides who may run it: a method taking Player
        // rejects the console. Every command method needs at least this one parameter.
        if (!parameters[0].type.isInstance(sender)) {
            sender.sendMessage("${ChatColor.RED}Only players can use this command.")
            return true
        }

        val args = words.drop(match.words.size).filter { it.isNotEmpty() }
        // Every parameter after the sender must carry Param, since its name, default and wildcard
        // flag are read below.
        val params = parameters.drop(1).map { it.getAnnotation(Param::class.java) }
        val values = arrayOfNulls<Any>(parameters.size)
        values[0] = sender
        for ((i, param) in params.withIndex()) {
            val source = when {
                // A wildcard takes the rest of the line, joined with single spaces: args ["Bob",
                // "the", "Builder"] at i = 0 give "Bob the Builder".
                i < args.size -> if (param.wildcard) args.drop(i).joinToString(" ") else args[i]
                param.defaultValue.isNotEmpty() -> param.defaultValue
                else -> {
                    // Required parameters show as <name>, defaulted ones as [name=value]: "/npc
                    // list <name> [page=1]".
                    val usage = params.joinToString("") { if (it.defaultValue.isEmpty()) " <${it.name}>" else " [${it.name}=${it.defaultValue}]" }
                    sender.sendMessage("${ChatColor.RED}Usage: /${match.words.joinToString(" ")}$usage")
                    return true
                }
            }
            // null: the type refused the text (and said why)
            values[i + 1] = parameterTypes.getValue(parameters[i + 1].type).transform(sender, source) ?: return true
        }

        if (match.command.async) {
            // The async flag only moves the reflective call onto Tasks.async; argument parsing
            // above always runs on the calling thread.
            Tasks.async { match.method.invoke(match.target, *values) }
        } else {
            match.method.invoke(match.target, *values)
        }
        return true
    }

    @EventHandler(ignoreCancelled = true)
    fun onPlayerCommandPreprocessEvent(event: PlayerCommandPreprocessEvent) {
        // A player's message starts with the slash, which is cut before matching; console commands
        // at the next handler come without one.
        if (handle(event.player, event.message.substring(1))) event.isCancelled = true
    }

    @EventHandler(ignoreCancelled = true)
    fun onServerCommandEvent(event: ServerCommandEvent) {
        if (handle(event.sender, event.command)) event.isCancelled = true
    }

    /**
     * Wraps a parse function for the built-in types; it offers no tab completions.
     */
    private class SimpleType<T>(private val parse: (CommandSender, String) -> T?) : ParameterType<T> {
        override fun transform(sender: CommandSender, source: String): T? = parse(sender, source)
        override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> = emptyList()
    }

}
