/*
 * Tests the move tool item that the NPC edit menu hands out (slot 1 of "Edit NPC"), reusing hndNpc
 * and HndEvents from the packet tests. While the player holds the tool, the NPC is hidden from
 * them; clicking a block moves the NPC there and takes the tool away, and dropping it, dying or
 * quitting also removes it. done() checks both the missing tool and that the NPC is visible again.
 */
package net.priratec.cubed.entity.tool

import net.priratec.cubed.TestServer.run
import net.priratec.cubed.entity.packet.*
import org.bukkit.Bukkit
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class EntityMoveToolTest {

    @Test
    fun `the move tool moves its NPC to the clicked block once and is never kept`() {
        val npc = hndNpc(5600.5)
        // The player stands at 5601 with yaw 30 and pitch 0; /npc manage followed by a use opens
        // "Edit NPC", and clicking slot 1 gives the tool.
        run("join HndM op", "move HndM 5601 64 5000.5 30 0", "chat HndM /npc manage", "use HndM ${npc.id} interact", "click HndM 1 LEFT")
        val p = Bukkit.getPlayer("HndM")
        fun tool() = p.inventory.contents.any { EntityMoveTool.isMoveTool(it) }
        fun done() = !tool() && npc.isVisibleToPlayer(p)
        // Puts a fresh tool in the inventory and refreshes the NPC's visibility, so the removal
        // checks that follow start with the NPC hidden again.
        fun give() { p.inventory.addItem(EntityMoveTool.makeMoveTool(npc)); npc.updateVisibility(true) }
        HndEvents.veto = true
        // With veto on, the EntityMovedEvent is cancelled, so neither the drop attempt nor the
        // block click may use up the tool or move the NPC.
        run("click HndM 0 DROP", "block HndM 5610 63 5000")
        HndEvents.veto = false
        assertTrue(tool() && !npc.isVisibleToPlayer(p))
        assertEquals(5600.5, npc.location.x)
        run("block HndM 5610 63 5000")
        // facing back at the player (yaw 210), snapped to north
        with(npc.location) { assertEquals(listOf(5610.5, 66.0, 5000.5, 180.0, 0.0), listOf(x, y, z, yaw + 0.0, pitch + 0.0)) }
        assertTrue(done())
        give()
        run("drop HndM", "wait 2")
        assertTrue(done())
        give()
        run("die HndM")
        // HndEvents records the final drop list at MONITOR priority, and the tool must not be in
        // it.
        assertTrue(HndEvents.drops.none { EntityMoveTool.isMoveTool(it) })
        give()
        run("quit HndM")
        assertTrue(done())
    }

}
