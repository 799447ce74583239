/*
 * Tests the position submenu of the NPC edit menu: openEditMenu sets up an NPC and its edit menu,
 * slot 0 opens the position menu, and each button click teleports the NPC and reopens the submenu.
 * Expected positions are compared against the fields of the last teleport packet for the NPC,
 * converted to 1/32-block units. The second test walks through a table of clicks, updating an
 * expected position one step at a time.
 */
package net.priratec.cubed.entity.npc.menu

import kotlin.math.floor
import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.menu.has
import net.priratec.cubed.entity.menu.openEditMenu
import net.priratec.cubed.menu.MenuListener
import org.bukkit.Bukkit
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class EditNpcPositionMenuTest {

    /**
     * Converts blocks to the packet's 1/32 units, rounding down, e.g. 64.1 * 32 = 2051.2 gives
     * 2051.
     */
    private fun u(v: Double) = floor(v * 32).toInt()

    /** The NPC's last teleport packet in [out]: x, y, z (1/32 blocks) and yaw byte. */
    private fun tp(out: List<String>, id: Int) = out.last { "PacketPlayOutEntityTeleport] a=$id " in it }
        .split(" ").drop(4).take(4).map { it.substringAfter("=").toInt() }

    @Test
    fun `a click moves the NPC and redraws, closing by hand goes back, by code not`() {
        // Returns the id of the NPC it created, which stands at (x, 64, 3000.5) facing north.
        val id = openEditMenu("MenuBob", 3100.5)
        // Slot 0 of the edit menu opens the position menu.
        TestServer.run("click MenuBob 0 LEFT")
        val out = TestServer.run("click MenuBob 18 LEFT", "wait 2")
        // Slot 18 with a left click raises y by 0.1 to 64.1, and the yaw byte stays -128 for
        // north.
        assertEquals(listOf(u(3100.5), u(64.1), u(3000.5), -128), tp(out, id))
        out.has("[MenuBob opens \"Edit NPC Position\"]")
        // Closing by hand returns to the parent "Edit NPC" menu.
        TestServer.run("close MenuBob", "wait 2").has("[MenuBob opens \"Edit NPC\"]")
        TestServer.run("click MenuBob 0 LEFT")
        // Closing through MenuListener must not reopen the parent, so no "opens" line may follow.
        MenuListener.closeMenu(Bukkit.getPlayer("MenuBob"))
        assertFalse(TestServer.run("wait 2").any { "opens" in it })
    }

    @Test
    fun `steps of 0·1 and 0·25 go up, down and along the facing, look turns by 45 degrees`() {
        val id = openEditMenu("MenuCy", 3200.5)
        TestServer.run("click MenuCy 0 LEFT")
        // Expected x, y, z, indexed 0 to 2 like the table's axis column.
        val p = doubleArrayOf(3200.5, 64.0, 3000.5)
        // slot, click, axis moved (-1: none), step, yaw byte after: facing north, then west after two turns left
        val steps = "18 SHIFT_RIGHT 1 .25 -128,36 LEFT 1 -.1 -128,36 SHIFT_RIGHT 1 -.25 -128,22 LEFT 2 -.1 -128," +
            "40 SHIFT_RIGHT 2 .25 -128,30 LEFT 0 -.1 -128,32 SHIFT_RIGHT 0 .25 -128,3 LEFT -1 0 96,3 SHIFT_RIGHT -1 0 64," +
            "22 LEFT 0 -.1 64,40 LEFT 0 .1 64,30 SHIFT_RIGHT 2 .25 64,32 LEFT 2 -.1 64,5 LEFT -1 0 96"
        // Left clicks step 0.1 and shift-right clicks 0.25; slot 22 steps forward along the facing
        // (-z toward north, -x toward west), 40 steps back, 30 steps left and 32 right. Slots 3
        // and 5 turn the NPC by 32 yaw units, one eighth of 256, so two turns from -128 reach 64.
        for (s in steps.split(",").map { it.split(" ") }) {
            val out = TestServer.run("click MenuCy ${s[0]} ${s[1]}", "wait 2")
            // Rows with axis -1 only turn the NPC, so the expected position stays as it is.
            if (s[2] != "-1") p[s[2].toInt()] += s[3].toDouble()
            assertEquals(listOf(u(p[0]), u(p[1]), u(p[2]), s[4].toInt()), tp(out, id), "$s")
            out.has("[MenuCy opens \"Edit NPC Position\"]")
        }
        // Facing north-west: no step
        assertFalse(TestServer.run("click MenuCy 22 LEFT", "wait 2").any { "Teleport" in it })
    }

}
