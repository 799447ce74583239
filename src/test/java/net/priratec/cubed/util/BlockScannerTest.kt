/*
 * Tests BlockScanner on a flat world: it finds blocks at given distances around a location,
 * filters them by type or predicate, and can skip unloaded chunks. The helpers scan around block
 * (x, y, 10) and print either block coordinates or just y values, in the order the scanner returns
 * them.
 */
package net.priratec.cubed.util

import net.priratec.cubed.entity.apiLoc
import net.priratec.cubed.util.bukkit.BlockScanner
import org.bukkit.Location
import org.bukkit.Material.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

// stand-in: bedrock y 0, dirt 1..62, grass 63; chunks within 6 of 0,0 loaded
class BlockScannerTest {

    /**
     * The location is the centre of block (x, y, 10).
     */
    private fun BlockScanner.at(x: Int, y: Int = 63, skip: Boolean = false) = scan(Location(apiLoc(0.0).world, x + 0.5, y + 0.0, 10.5), skip)
    private fun BlockScanner.from(x: Int, skip: Boolean = false) = at(x, 63, skip).joinToString(" ") { it.location.run { "$blockX,$blockY,$blockZ" } }
    private fun BlockScanner.ys() = at(10, 62).joinToString(" ") { "${it.location.blockY}" }

    @Test
    fun `distances on all axes or one, ordered by x, z, y`() {
        // within(1) with after(1) leaves only offsets of exactly ±1 on every axis, so 8 blocks,
        // ordered by x, then z, then y.
        assertEquals("9,62,9 9,64,9 9,62,11 9,64,11 11,62,9 11,64,9 11,62,11 11,64,11", BlockScanner().within(1).after(1).from(10))
        // Per-axis limits give ±2 on x and y but ±1 on z.
        assertEquals("8,61,9 8,65,9 8,61,11 8,65,11 12,61,9 12,65,9 12,61,11 12,65,11",
            BlockScanner().withinX(2).afterX(2).withinY(2).afterY(2).withinZ(1).afterZ(1).from(10))
    }

    @Test
    fun `types and predicates`() {
        // withinY(3) from y 62 covers 59 to 65, where only y 63 is grass.
        val grass = BlockScanner().withinY(3).forType(GRASS)
        assertEquals("63", grass.ys())
        // forMany adds dirt, which fills 59 to 62.
        assertEquals("59 60 61 62 63", grass.forMany(DIRT).ys())
        val where = grass.where { it.location.y >= 61 }
        assertEquals("61 62 63", where.ys())
        assertEquals("61 62", where.and { it.location.y <= 62 }.ys())
        assertEquals("59 61 62", where.or { it.location.y == 59.0 || it.type == AIR }.ys())
    }

    @Test
    fun `unloaded chunks skipped when asked`() {
        // withinX(20) around x 100 covers 80 to 120, 41 blocks; only chunks up to x 111 are
        // loaded, so skipping leaves 80 to 111, which is 32.
        assertEquals(41 to 32, BlockScanner().withinX(20).run { at(100).size to at(100, skip = true).size })
        // x -105 to -95, of which only -96 and -95 lie in a loaded chunk.
        assertEquals("-96,63,10 -95,63,10", BlockScanner().withinX(5).from(-100, true))
    }

}
