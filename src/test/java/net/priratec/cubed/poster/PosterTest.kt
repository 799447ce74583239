/*
 * Tests /poster place, which reads an image from the posters folder and puts it on a map in the
 * next item frame the player clicks. Each player's map renderer draws the whole image once and
 * nothing on later renders. The file-level png helper is internal and is also used by the restart
 * test.
 */
package net.priratec.cubed.poster

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import net.priratec.cubed.TestServer
import net.priratec.cubed.command.has
import org.bukkit.Bukkit
import org.bukkit.entity.ItemFrame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A 2x2 PNG at plugins/Cubed/posters/[name] under [root]. */
internal fun png(root: File, name: String) =
    ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", File(root, "plugins/Cubed/posters/$name").apply { parentFile.mkdirs() })

class PosterTest {

    @Test
    fun `poster place puts a map drawn once per player into the clicked frame`() {
        png(TestServer.root, "cmd.png")
        TestServer.run("join CmdFay op", "join CmdGus", "move CmdFay 1400 64 1000", "move CmdGus 1401 64 1000")
        // A missing file only gives an error; the valid command waits for a click, and clicking
        // another player first must not place the poster.
        var out = TestServer.run("chat CmdFay /poster place nope.png", "chat CmdFay /poster place cmd.png", "frame 1402 65 1002",
            "entity CmdFay ${Bukkit.getPlayer("CmdGus").entityId}")
        out.has("[CmdFay] §cCouldn't find `/plugins/Cubed/posters/nope.png`!")
        assertTrue(out.none { "placed" in it }, "$out")
        // The frame line prints the new item frame's entity id after "frame ".
        val frame = out.single { it.startsWith("frame ") }.substring(6).toInt()
        TestServer.run("entity CmdFay $frame").has("[CmdFay] §aThe poster has been placed!")
        // The map id is the durability of the item put in the frame.
        val map = Bukkit.getWorld("world").getEntitiesByClass(ItemFrame::class.java).single { it.entityId == frame }.item.durability
        out = TestServer.run("map $map", "map $map")
        // The first render for each player draws all 128 * 128 = 16384 pixels.
        out.has("[map $map] CmdGus: 16384 pixels drawn")
        // CmdFay's second render draws 0 pixels, since the image is drawn once per player.
        assertTrue(out.filter { it.startsWith("[map $map] CmdFay:") } == listOf("[map $map] CmdFay: 16384 pixels drawn", "[map $map] CmdFay: 0 pixels drawn"), "$out")
        assertTrue("cmd.png" in File(TestServer.dataFolder, "posters.json").readText())
        // placed-posters.json stores the frame's position, which includes x as 1402.0.
        assertTrue("1402.0" in File(TestServer.dataFolder, "placed-posters.json").readText())
    }

}
