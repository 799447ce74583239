/*
 * Shared text constants: a heart glyph and four skull texture values, one per arrow direction.
 */
package net.priratec.cubed.util.bukkit

object Constants {

    /**
     * A const val is inlined as a compile-time constant for both Kotlin and Java callers.
     */
    const val HEART_SYMBOL = "❤"

    /**
     * Placeholder skin textures for the arrow heads (made-up texture URLs).
     */
    const val WOOD_ARROW_LEFT_TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5leGFtcGxlL2Fycm93X2xlZnQifX19"
    const val WOOD_ARROW_RIGHT_TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5leGFtcGxlL2Fycm93X3JpZ2h0In19fQ=="
    const val WOOD_ARROW_UP_TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5leGFtcGxlL2Fycm93X3VwIn19fQ=="
    const val WOOD_ARROW_DOWN_TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5leGFtcGxlL2Fycm93X2Rvd24ifX19"

}
