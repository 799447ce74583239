/*
 * Shows a poster on item frames, giving each frame a fresh map whose renderers are replaced by a
 * single PosterRenderer. The poster and frames are serialized through custom adapters. The map
 * views are transient, so after loading from JSON, initializeData must run to rebuild them.
 */
package net.priratec.cubed.poster.placed

import com.google.gson.annotations.JsonAdapter

import net.priratec.cubed.poster.Poster
import net.priratec.cubed.poster.PosterRenderer
import net.priratec.cubed.poster.placed.serialize.PosterItemFrameSerializer

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.ItemFrame
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.map.MapView

@Suppress("DEPRECATION")
class PlacedPoster(poster: Poster, persistent: Boolean = true) {

    @JsonAdapter(Poster.ReferenceSerializer::class)
    var poster: Poster = poster

    var persistent: Boolean = persistent

    @JsonAdapter(PosterItemFrameSerializer::class)
    val itemFrames: MutableList<ItemFrame> = arrayListOf()

    @Transient
    private var mapViews: MutableList<MapView> = arrayListOf()

    /**
     * The transient list is not read from JSON, so it is recreated before each saved frame gets a
     * new map.
     */
    fun initializeData() {
        mapViews = arrayListOf()

        for (itemFrame in itemFrames) {
            setupItemFrame(itemFrame)
        }
    }

    fun clear(player: Player) {
        for (mapView in mapViews) {
            // The cast holds because setupItemFrame strips every other renderer before adding a
            // PosterRenderer.
            val renderer = mapView.renderers.first() as PosterRenderer
            renderer.renderedFor.remove(player.uniqueId)
        }
    }

    fun trackItemFrame(itemFrame: ItemFrame) {
        itemFrames.add(itemFrame)
    }

    fun forgetItemFrame(itemFrame: ItemFrame) {
        itemFrames.remove(itemFrame)
    }

    fun setupItemFrame(itemFrame: ItemFrame) {
        // The map is created in the world of the first tracked frame, not necessarily the one
        // passed in.
        val view: MapView = Bukkit.getServer().createMap(itemFrames.first().world)

        view.apply {
            for (currentRenderer in renderers) {
                removeRenderer(currentRenderer)
            }

            addRenderer(PosterRenderer(poster))
        }

        mapViews.add(view)

        // The deprecated durability constructor carries the map id as a short damage value, hence
        // the suppression on the class.
        val mapItem = ItemStack(Material.MAP, 1, view.id.toShort())
        itemFrame.item = mapItem
    }

}
