/*
 * Checks that EntityParameterType resolves a tracked entity from either its UUID or its numeric
 * id. For any other text it must return null and send the player exactly one error line.
 */
package net.priratec.cubed.entity.command

import net.priratec.cubed.TestServer
import net.priratec.cubed.entity.*
import net.priratec.cubed.entity.command.parameter.EntityParameterType
import net.priratec.cubed.entity.hologram.HologramEntity
import org.bukkit.Bukkit
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class EntityParameterTypeTest {

    @Test
    fun `by UUID or numeric id, else a message`() {
        TestServer.run("join ApiCmd")
        val sender = Bukkit.getPlayer("ApiCmd")
        val entity = HologramEntity("", apiLoc(7450.5))
        val type = EntityParameterType()
        EntityHandler.trackEntity(entity)
        val found = listOf("${entity.uuid}", "${entity.id}").map { type.transform(sender, it) }
        val out = printed { assertNull(type.transform(sender, "target")) }.filter { it.startsWith("[ApiCmd] ") }
        // The entity is forgotten and the player quits before the asserts, so a failing assert
        // leaves neither behind for other tests.
        EntityHandler.forgetEntity(entity)
        TestServer.run("quit ApiCmd")
        assertEquals(listOf(entity, entity), found)
        assertEquals(listOf("[ApiCmd] §cCouldn't find an entity by that ID."), out)
    }

}
