package net.priratec.cubed.entity.tick

/**
 * Ticked by EntityTickThread about every 50 ms, off the server thread.
 */
interface TickableEntity {

    /**
     * Tick this entity.
     *
     * This method is executed on an asynchronous thread!
     */
    fun tick()

}
