package net.priratec.cubed.poster

import java.awt.image.BufferedImage
import java.util.UUID
import javax.imageio.ImageIO
import org.bukkit.entity.Player
import org.bukkit.map.MapCanvas
import org.bukkit.map.MapRenderer
import org.bukkit.map.MapView

/**
 * Draws a poster's image, scaled to the 128x128 map, once for each player. The image is read when
 * the renderer is made, so a missing or unreadable file throws there.
 */
class PosterRenderer(poster: Poster) : MapRenderer(true) {

    /**
     * Players whose map already holds the image. Removing one draws it again for them.
     */
    val renderedFor: MutableSet<UUID> = HashSet()

    // ImageIO.read returns null for a file it cannot decode; `!!` makes that throw too.
    private val image = BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB).apply {
        val graphics = createGraphics()
        graphics.drawImage(ImageIO.read(poster.imageFile)!!, 0, 0, 128, 128, null)
        graphics.dispose()
    }

    override fun render(map: MapView, canvas: MapCanvas, player: Player) {
        if (renderedFor.add(player.uniqueId)) {
            canvas.drawImage(0, 0, image)
        }
    }

}
