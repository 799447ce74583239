package net.priratec.cubed.util.bukkit

import org.bukkit.block.BlockFace

object AngleUtils {

    /**
     * By yaw quarter: 0 south, 90 west, 180 north, 270 east.
     */
    private val FACES = arrayOf(BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST)

    /**
     * Degrees to the protocol's 1/256 turn steps.
     */
    @JvmStatic
    fun yawToBytes(yaw: Float): Byte = (yaw * 256.0f / 360.0f).toInt().toByte()

    @JvmStatic
    fun yawToFace(yaw: Float): BlockFace = FACES[Math.floorMod(Math.round(yaw / 90f), 4)]

    /**
     * Faces other than the four sides give 0 (south).
     */
    @JvmStatic
    fun faceToYaw(face: BlockFace): Float = FACES.indexOf(face).coerceAtLeast(0) * 90f

}
