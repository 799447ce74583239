/*
 * A villager-typed living entity that carries a text hologram as a child entity floating above it.
 * initializeData builds the hologram, gives it the current lines and registers it with
 * EntityHandler before the base setup runs, and onDeletion unregisters it again. Each move through
 * updateLocation carries the hologram along at a fixed height. Spawning is done per player by
 * building raw server packets through reflection and sending them together. The hologram field is
 * lateinit, so any call that touches it before createHologram has run throws.
 */
package net.priratec.cubed.entity.villager

import net.priratec.cubed.entity.Entity
import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.hologram.HologramEntity
import net.priratec.cubed.entity.living.LivingEntity
import net.priratec.cubed.util.Reflection
import net.priratec.cubed.util.bukkit.AngleUtils
import net.priratec.cubed.util.nms.DataWatcherUtil
import net.priratec.cubed.util.nms.MinecraftProtocol
import net.priratec.cubed.util.nms.MinecraftReflection
import org.bukkit.Location
import org.bukkit.entity.Player

open class VillagerEntity(
        private var lines: List<String>,
        location: Location) : LivingEntity(location) {

    /**
     * Excluded from JVM serialization, so it holds a value only after createHologram runs,
     * normally through initializeData.
     */
    @Transient
    lateinit var hologram: HologramEntity

    override fun getTypeName(): String {
        return "Villager"
    }

    override fun initializeData() {
        // create the hologram and start tracking it
        createHologram()
        hologram.updateLines(lines)
        hologram.offset = true

        EntityHandler.trackEntity(hologram)

        // let the base class initialize the rest of the state
        super.initializeData()
    }

    override fun onDeletion() {
        // Without this, the hologram would stay registered with EntityHandler after the villager
        // is gone.
        EntityHandler.forgetEntity(hologram)

        super.onDeletion()
    }

    override fun updateLocation(location: Location) {
        super.updateLocation(location)
        // Runs after the base update, so the hologram position is derived from the new location.
        hologram.updateLocation(calculateHologramLocation())
    }

    override fun getDebugViewLocation(): Location {
        // Ends up 0.52 above the entity, for example y = 64.0 gives 64.52.
        return calculateHologramLocation().clone().subtract(0.0, 0.23, 0.0)
    }

    override fun getAttachedHologram(): HologramEntity {
        return hologram
    }

    override fun isMultiPartEntity(): Boolean {
        return true
    }

    override fun getChildEntities(): Set<Entity> {
        return setOf(hologram)
    }

    fun updateLines(newLines: List<String>) {
        // Stores a mutable copy of the list, so later edits to the caller's list do not change the
        // stored lines.
        lines = newLines.toMutableList()
        hologram.updateLines(newLines)
    }

    fun calculateHologramLocation(): Location {
        // Cloned so the entity's own location is not shifted, for example y = 64.0 gives a
        // hologram at 64.75.
        return location.clone().add(0.0, 0.75, 0.0)
    }

    open fun createHologram() {
        // Open so subclasses can supply another hologram; it starts with an empty string and this
        // villager as its third argument.
        hologram = HologramEntity("", calculateHologramLocation(), this)
    }

    override fun sendSpawnPackets(player: Player) {
        // A fresh data watcher is built on every call, and the index and value pairs are sent
        // exactly as registered.
        val dataWatcher = DataWatcherUtil.new()
        DataWatcherUtil.register(dataWatcher, 0, 0.toByte())
        DataWatcherUtil.register(dataWatcher, 1, 300.toShort())
        DataWatcherUtil.register(dataWatcher, 2, "")
        DataWatcherUtil.register(dataWatcher, 3, 0.toByte())
        DataWatcherUtil.register(dataWatcher, 4, 1.toByte())
        DataWatcherUtil.register(dataWatcher, 6, 1f)
        DataWatcherUtil.register(dataWatcher, 10, 2.toByte())
        DataWatcherUtil.register(dataWatcher, 12, 0.toByte())
        DataWatcherUtil.register(dataWatcher, 16, 0)

        // Fields are set by their declared names, so these names must match the server's packet
        // class. Each coordinate is multiplied by 32 before mathFloor, for example x = 10.5 gives
        // 336.
        val spawnEntityPacket = MinecraftProtocol.newPacket("PacketPlayOutSpawnEntityLiving")
        Reflection.setDeclaredFieldValue(spawnEntityPacket, "a", this.id)
        Reflection.setDeclaredFieldValue(spawnEntityPacket, "b", 120)
        Reflection.setDeclaredFieldValue(spawnEntityPacket, "c", MinecraftReflection.mathFloor(this.location.x * 32.0))
        Reflection.setDeclaredFieldValue(spawnEntityPacket, "d", MinecraftReflection.mathFloor(this.location.y * 32.0))
        Reflection.setDeclaredFieldValue(spawnEntityPacket, "e", MinecraftReflection.mathFloor(this.location.z * 32.0))
        Reflection.setDeclaredFieldValue(spawnEntityPacket, "i", AngleUtils.yawToBytes(this.location.yaw))
        Reflection.setDeclaredFieldValue(spawnEntityPacket, "j", 0.toByte())
        Reflection.setDeclaredFieldValue(spawnEntityPacket, "l", dataWatcher)

        // Look, head rotation and teleport packets repeat the same position and facing that the
        // spawn packet carries.
        val entityLookPacket = MinecraftProtocol.buildEntityLookPacket(this.id, this.location.yaw, this.location.pitch)

        val entityHeadRotationPacket = MinecraftProtocol.newPacket("PacketPlayOutEntityHeadRotation")
        Reflection.setDeclaredFieldValue(entityHeadRotationPacket, "a", this.id)
        Reflection.setDeclaredFieldValue(entityHeadRotationPacket, "b", AngleUtils.yawToBytes(this.location.yaw))

        val entityTeleportPacket = MinecraftProtocol.newPacket("PacketPlayOutEntityTeleport")
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "a", this.id)
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "b", MinecraftReflection.mathFloor(this.location.x * 32.0))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "c", MinecraftReflection.mathFloor(this.location.y * 32.0))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "d", MinecraftReflection.mathFloor(this.location.z * 32.0))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "e", AngleUtils.yawToBytes(this.location.yaw))
        // Pitch goes through the same byte conversion as yaw.
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "f", AngleUtils.yawToBytes(this.location.pitch))
        Reflection.setDeclaredFieldValue(entityTeleportPacket, "g", true)

        // All four packets go to this one player in a single call, in the order listed.
        MinecraftProtocol.send(player, spawnEntityPacket, entityLookPacket, entityHeadRotationPacket, entityTeleportPacket)
    }

}
