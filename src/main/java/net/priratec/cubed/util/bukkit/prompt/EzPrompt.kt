/*
 * A one-shot chat prompt. start stores the prompt under the player's UUID in the shared
 * PromptListener map and sends the text, and the listener then intercepts that player's chat. Chat
 * events can arrive off the main thread, so the map is concurrent and both callbacks are scheduled
 * one tick later on the main thread. Calling start again for the same player replaces the pending
 * prompt, and quitting drops it without calling onCancel.
 */
package net.priratec.cubed.util.bukkit.prompt

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.priratec.cubed.util.bukkit.Tasks
import org.bukkit.ChatColor
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.bukkit.event.player.PlayerQuitEvent

/**
 * Sends its text, then hands the player's next chat line (hidden from the chat) to `onInput` on
 * the main thread; "cancel" calls `onCancel`, a line over the limit is refused and it waits on.
 */
class EzPrompt private constructor(
    private val promptText: String,
    private val charLimit: Int,
    private val onInput: (Player, String) -> Unit,
    private val onCancel: (Player) -> Unit
) {

    fun start(player: Player) {
        PromptListener.prompts[player.uniqueId] = this
        player.sendMessage(promptText)
    }

    class Builder {
        private var promptText = ""
        private var charLimit = Int.MAX_VALUE
        private var onInput: (Player, String) -> Unit = { _, _ -> }
        private var onCancel: (Player) -> Unit = {}

        fun promptText(promptText: String) = apply { this.promptText = promptText }
        fun charLimit(charLimit: Int) = apply { this.charLimit = charLimit }
        fun onInput(onInput: (Player, String) -> Unit) = apply { this.onInput = onInput }
        fun onCancel(onCancel: (Player) -> Unit) = apply { this.onCancel = onCancel }
        fun build() = EzPrompt(promptText, charLimit, onInput, onCancel)
    }

    object PromptListener : Listener {

        internal val prompts = ConcurrentHashMap<UUID, EzPrompt>()

        /**
         * LOWEST priority makes this handler run first, so the message is already cancelled when
         * later listeners see it.
         */
        @EventHandler(priority = EventPriority.LOWEST)
        fun onAsyncPlayerChatEvent(event: AsyncPlayerChatEvent) {
            val player = event.player
            val prompt = prompts[player.uniqueId] ?: return
            val text = event.message
            event.isCancelled = true

            // "cancel" is tested before the length check, so it still works with a charLimit below
            // six. An over-long line leaves the prompt registered, and the player's next line is
            // checked again.
            if (text.equals("cancel", ignoreCase = true)) {
                prompts.remove(player.uniqueId)
                player.sendMessage("${ChatColor.YELLOW}Cancelled.")
                Tasks.delayed(1L) { prompt.onCancel(player) }
            } else if (text.length > prompt.charLimit) {
                player.sendMessage("${ChatColor.RED}That is longer than ${prompt.charLimit} characters, try again.")
            } else {
                // The prompt is removed before the callback is scheduled, so a callback that calls
                // start again registers a fresh prompt that stays in place.
                prompts.remove(player.uniqueId)
                Tasks.delayed(1L) { prompt.onInput(player, text) }
            }
        }

        @EventHandler
        fun onPlayerQuitEvent(event: PlayerQuitEvent) {
            prompts.remove(event.player.uniqueId)
        }

    }

}
