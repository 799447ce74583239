/*
 * Tests how right-clicks and attacks that players send at NPCs are handled, using packets injected
 * through ProtocolLib or scripted "use" lines. The helpers hndNpc, n and HndEvents are internal,
 * so other test files in the module share them, and HndEvents keeps its counters and veto flag
 * across every test that touches it. While veto is true, HndEvents cancels right-click, damage and
 * move events, and each test sets veto back to false afterwards. Counters are never reset, so
 * tests compare differences.
 */
package net.priratec.cubed.entity.packet

import com.comphenix.protocol.PacketType.Play.Client.USE_ENTITY
import com.comphenix.protocol.ProtocolLibrary
import com.comphenix.protocol.events.PacketContainer
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity
import net.priratec.cubed.Cubed
import net.priratec.cubed.TestServer.run
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.event.PlayerRightClickEntityEvent
import net.priratec.cubed.entity.living.event.*
import net.priratec.cubed.entity.npc.NpcEntity
import net.priratec.cubed.entity.tool.EntityMoveTool.EntityMovedEvent
import org.bukkit.*
import org.bukkit.craftbukkit.Main
import org.bukkit.event.*
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.metadata.FixedMetadataValue
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** An NPC at (x, 64, 5000.5), once the server is up. */
internal fun hndNpc(x: Double) = run().let { NpcEntity(listOf("Hnd", "2"), Location(Bukkit.getWorld("world"), x, 64.0, 5000.5))
    .also { it.initializeData(); EntityHandler.trackEntity(it) } }

/**
 * Counts the lines that contain s anywhere.
 */
internal fun List<String>.n(s: String) = count { s in it }

/** Counts, and while [veto] is set cancels, the plugin's events. */
internal object HndEvents : Listener {
    var clicks = 0; var deaths = 0; var veto = false; var drops = listOf<ItemStack>()
    /**
     * A Kotlin object is set up on first access, so its listener is registered only once a test
     * first touches HndEvents.
     */
    init { Bukkit.getPluginManager().registerEvents(this, Cubed.instance) }
    /**
     * The click is counted even when the event is cancelled.
     */
    @EventHandler fun click(e: PlayerRightClickEntityEvent) { clicks++; e.isCancelled = veto }
    @EventHandler fun hit(e: EntityDamageEvent) { e.isCancelled = veto }
    @EventHandler fun moved(e: EntityMovedEvent) { e.isCancelled = veto }
    @EventHandler fun death(e: EntityDeathEvent) { deaths++ }
    /**
     * Running at MONITOR priority records the drops after other handlers have had a chance to
     * change the list.
     */
    @EventHandler(priority = EventPriority.MONITOR) fun died(e: PlayerDeathEvent) { drops = e.drops.toList() }
}

class EntityPacketAdapterTest {

    @Test
    fun `a right-click runs the NPC command unless too soon, far, vetoed or fast-edited`() {
        // The NPC's command is set to "spawn", so a successful right-click shows up as "[HndC
        // performs /spawn]".
        val npc = hndNpc(5200.5).apply { command = "spawn" }
        val use = "use HndC ${npc.id} interact"
        val c = HndEvents.clicks
        val out = run("join HndC op", "move HndC 5201 64 5000.5").toMutableList()
        // the second packet comes within 25 ms of the first: no event
        val start = Main.OUTPUT.size
        repeat(2) {
            // Feeding the packets in directly, without run, keeps them back to back so that only
            // the first one becomes an event.
            ProtocolLibrary.getProtocolManager().receiveClientPacket(Bukkit.getPlayer("HndC"),
                PacketContainer(USE_ENTITY, PacketPlayInUseEntity(npc.id, PacketPlayInUseEntity.EnumEntityUseAction.INTERACT)))
        }
        out += Main.OUTPUT.subList(start, Main.OUTPUT.size).toList()
        // The lists returned by run are appended, so out gathers every line the test produced.
        out += run("wait 2", use)
        HndEvents.veto = true
        out += run("wait 12", use)
        HndEvents.veto = false
        // The uses are made from 3 blocks away, then from the same spot in the world "other", then
        // back in "world".
        out += run("wait 12", "move HndC 5203.5 64 5000.5", use, "move HndC 5201 64 5000.5 other", use, "move HndC 5201 64 5000.5 world", use)
        // Four right-click events reached the listener; click counts events even when veto cancels
        // them.
        assertEquals(4, HndEvents.clicks - c)
        // With this metadata set and the player in creative mode, a right-click opens the "Edit
        // NPC" menu instead of running the command.
        Bukkit.getPlayer("HndC").setMetadata("EntityFastEdit", FixedMetadataValue(Cubed.instance, true))
        out += run("gamemode HndC creative", "wait 12", use, "wait 2", "quit HndC")
        // Only two of all the right-clicks actually ran /spawn.
        assertEquals(2, out.n("[HndC performs /spawn]"), out.toString())
        assertEquals(1, out.n("[HndC opens \"Edit NPC\"]"))
    }

    @Test
    fun `every hologram stand spawns with watcher entry 12`() {
        // The NPC's two lines, "Hnd" and "2", give two hologram stands.
        hndNpc(5400.5)
        val s = run("join HndH", "move HndH 5401 64 5000.5", "wait 14", "quit HndH").filter { "HndH <- PacketPlayOutSpawnEntityLiving" in it }
        // Both stands are spawned for HndH, and each spawn packet carries the metadata text
        // "12=-1700000}".
        assertTrue(s.size == 2 && s.all { "12=-1700000}" in it }, s.toString())
    }

    @Test
    fun `hits take the sword's damage at most every 500 ms, can be vetoed and kill`() {
        // Attacks only affect NPCs that are marked attackable.
        val npc = hndNpc(5300.5).apply { attackable = true }
        val hit = "use HndK ${npc.id} attack"
        // The second hit follows 2 later and the third, 11 later, is vetoed, so only the first one
        // lands.
        run("join HndK", "move HndK 5301 64 5000.5", "give HndK DIAMOND_SWORD", "wait 14", hit, "wait 2", hit)
        HndEvents.veto = true
        run("wait 11", hit)
        HndEvents.veto = false
        assertEquals(14.0, npc.health)
        // At 6 health, the next sword hit kills the NPC.
        npc.health = 6.0
        val d = HndEvents.deaths
        // The wait 1 on top of the earlier wait 11 lets the hit come after the 500 ms gap.
        val out = run("wait 1", hit, "wait 30")
        val gone = "[HndK <- PacketPlayOutEntityDestroy] a=[${npc.id}]"
        // Death fires exactly one EntityDeathEvent and one status packet with b=3, and the NPC is
        // not destroyed within the next 30.
        assertTrue(npc.dead && HndEvents.deaths == d + 1 && out.n("EntityStatus] a=${npc.id} b=3") == 1 && out.n(gone) == 0, out.toString())
        val later = run("wait 40", "quit HndK")
        // Within the next 40, the dead NPC is destroyed once for the player and is not spawned
        // again.
        assertTrue(later.n(gone) == 1 && later.n("Spawn] a=${npc.id} ") == 0, later.toString())
    }

}
