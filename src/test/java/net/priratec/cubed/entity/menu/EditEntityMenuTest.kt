/*
 * Exercises the NPC edit menu through console clicks. Slot 0 opens the position submenu, and
 * closing that submenu returns to Edit NPC. Slot 1 hands out the move egg and hides the NPC. A
 * menu opened directly for a hologram shows the egg as its only item.
 */
package net.priratec.cubed.entity.menu

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.hologram.HologramEntity
import org.bukkit.Bukkit
import org.bukkit.Material
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

fun List<String>.has(s: String) = assertTrue(any { s in it }, "<$s> in $this")

/** [name] at x (z 3000.5) facing north makes an NPC and opens its edit menu; its id. */
fun openEditMenu(name: String, x: Double): Int {
    TestServer.run("join $name op", "move $name $x 64 3000.5 180 0")
    val out = TestServer.run("chat $name /npc create x", "wait 5", "chat $name /npc manage")
    // The id is taken from the first NamedEntitySpawn line in the output, so the new NPC must be
    // the only player-type entity in view.
    val id = Regex("NamedEntitySpawn] a=(\\d+)").find(out.joinToString())!!.groupValues[1]
    TestServer.run("use $name $id interact").has("[$name opens \"Edit NPC\"]")
    return id.toInt()
}

class EditEntityMenuTest {

    @Test
    fun `Edit Position opens the position menu, Move gives the move tool and hides the NPC`() {
        val id = openEditMenu("MenuAlice", 3000.5)
        TestServer.run("click MenuAlice 0 LEFT").has("[MenuAlice opens \"Edit NPC Position\"]")
        TestServer.run("close MenuAlice", "wait 2").has("[MenuAlice opens \"Edit NPC\"]")
        val out = TestServer.run("click MenuAlice 1 LEFT", "inv MenuAlice", "wait 12")
        out.has("[MenuAlice] §aRight-click a block to move the NPC there.")
        // The inv listing prints the material and its durability, so this line checks the move
        // tool's egg durability of 120 together with its name.
        out.has("MONSTER_EGG:120 \"§e§lMove NPC\"")
        out.has("[MenuAlice <- PacketPlayOutEntityDestroy] a=[$id]")
        val p = Bukkit.getPlayer("MenuAlice")
        EditEntityMenu(HologramEntity("h", p.location)).openMenu(p)
        assertEquals(listOf(Material.MONSTER_EGG), p.openInventory.topInventory.contents.mapNotNull { it?.type })
    }

}
