/*
 * Tracks two probe entities so that the entity tick thread runs them: one ticks normally and the
 * other throws from every tick. The test checks that ticks happen, that an attached animation
 * steps about once per interval, and that the thrown exceptions reach an op as a single chat
 * alert. After lastAlert is cleared, the first 4 must carry the alert and the next 4 must carry
 * none.
 */
package net.priratec.cubed.entity.thread

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.*
import net.priratec.cubed.entity.animation.EntityAnimation
import net.priratec.cubed.entity.tick.TickableEntity
import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EntityTickThreadTest {

    /**
     * fails makes tick throw through check after counting the tick, so both probes still count
     * their ticks.
     */
    class Probe(val fails: Boolean) : Entity(apiLoc(7010.0)), TickableEntity {
        var ticks = 0
        /**
         * An animation with a 200 ms interval is created and set as the entity's animation; its
         * own tick does nothing, and only its step counter current is checked.
         */
        val anim = object : EntityAnimation(this) {
            override val interval = 200L
            override fun tick() {}
        }.also { animation = it }
        override fun getTypeName() = ""
        override fun sendSpawnPackets(player: Player) {}
        override fun tick() { ticks++; check(!fails) }
    }

    @Test
    fun `entities tick, animations step per interval, failures reach ops once a minute`() {
        val probes = listOf(Probe(false), Probe(true))
        probes.forEach(EntityHandler::trackEntity)
        val start = System.currentTimeMillis()
        TestServer.run("join ApiOp op", "wait 20")
        // Setting lastAlert to 0 makes the next report due at once, however recently an earlier
        // test sent one.
        EntityTickThread.lastAlert = 0L
        // report covers the first 4, which must hold the alert; again covers the next 4, still
        // within the same minute, which must hold none.
        val (report, again) = TestServer.run("wait 4") to TestServer.run("wait 4", "quit ApiOp")
        probes.forEach(EntityHandler::forgetEntity)
        // The most animation steps possible since start, with 2 to spare: e.g. 5000 ms gives 5000
        // / 200 + 2 = 27.
        val most = (System.currentTimeMillis() - start) / 200 + 2
        assertTrue(probes[0].ticks >= 8 && probes[0].anim.current in 2..most)
        val alert = report.filter { it.startsWith("[ApiOp] ") }
        assertTrue(alert.size == 1 && "§c[1-9][0-9,]* §7thrown exceptions in the last 60 seconds!".toRegex() in alert[0], "$report")
        assertTrue(again.none { it.startsWith("[ApiOp] ") })
    }

}
