/*
 * Places a poster image, found by name under the plugin's posters folder, onto an item frame the
 * player picks with their next right-click. The command only checks that the file exists and arms
 * a per-player click handler. The poster is built and saved inside that handler when the click
 * comes: first the Poster is registered, then a PlacedPoster is bound to the frame and registered.
 * The handler then removes itself.
 */
package net.priratec.cubed.poster.command

import java.io.File

import net.priratec.cubed.Cubed
import net.priratec.cubed.command.Command
import net.priratec.cubed.command.data.parameter.Param
import net.priratec.cubed.poster.Poster
import net.priratec.cubed.poster.PosterHandler
import net.priratec.cubed.poster.placed.PlacedPoster
import net.priratec.cubed.poster.placed.PlacedPosterHandler

import org.bukkit.ChatColor
import org.bukkit.entity.ItemFrame
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerInteractEntityEvent

object PosterPlaceCommand {

    @Command(names = ["poster place", "poster create"], permission = "posters.place", description = "Place a poster")
    @JvmStatic
    fun execute(player: Player, @Param(name = "fileName") fileName: String) {
        // The name is joined to the posters directory as given, so "a/b.png" resolves to a
        // subfolder file.
        val posterFile = File(File(Cubed.getInstance().dataFolder, "posters"), fileName)
        if (!posterFile.exists()) {
            player.sendMessage("${ChatColor.RED}Couldn't find `/plugins/Cubed/posters/$fileName`!")
            return
        }

        // The handler stays attached until a frame is clicked, so clicks on other entities are
        // ignored and the player can keep trying.
        PlacedPosterHandler.placeInteractionHandler.attachHandler(player) { event: PlayerInteractEntityEvent ->
            if (event.rightClicked !is ItemFrame) {
                return@attachHandler
            }

            // Cancelling stops the frame's normal right-click behaviour from also acting on this
            // click.
            event.isCancelled = true

            val itemFrame = event.rightClicked as ItemFrame
            val poster = Poster(fileName, posterFile)
            PosterHandler.trackPoster(poster)
            PosterHandler.saveData()

            val placedPoster = PlacedPoster(poster)
            // Tracking must come before setupItemFrame, which takes the map's world from
            // itemFrames.first() and would throw on an empty list.
            placedPoster.trackItemFrame(itemFrame)
            placedPoster.setupItemFrame(itemFrame)

            PlacedPosterHandler.trackPlacedPoster(placedPoster)
            PlacedPosterHandler.saveData()

            PlacedPosterHandler.placeInteractionHandler.removeHandler(player)
            player.sendMessage("${ChatColor.GREEN}The poster has been placed!")
        }

        // Sent right after the handler is attached, before any click has happened.
        player.sendMessage("${ChatColor.GREEN}Right-click an item frame to place the poster!")
    }

}
