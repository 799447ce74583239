/*
 * Offers typed lookups of hologram entities by asking EntityHandler for entities of a given class,
 * querying anew on each call.
 */
package net.priratec.cubed.entity.hologram

import net.priratec.cubed.entity.EntityHandler
import net.priratec.cubed.entity.hologram.personalized.PersonalizedHologramEntity
import net.priratec.cubed.entity.hologram.updating.UpdatingHologramEntity

/**
 * A Kotlin object, so there is one shared instance, and it holds no state of its own.
 */
object HologramHandler {

    fun getHolograms(): List<HologramEntity> {
        return EntityHandler.getEntitiesByType(HologramEntity::class.java)
    }

    fun getUpdatingHolograms(): List<UpdatingHologramEntity> {
        return EntityHandler.getEntitiesByType(UpdatingHologramEntity::class.java)
    }

    fun getPersonalizedHolograms(): List<PersonalizedHologramEntity> {
        return EntityHandler.getEntitiesByType(PersonalizedHologramEntity::class.java)
    }

}
