/*
 * Formats ints with comma grouping under Locale.US, whatever the server's locale.
 */
package net.priratec.cubed.util.math

import java.util.Locale

object Numbers {

    /**
     * With thousands separators: 1234567 -> "1,234,567".
     */
    @JvmStatic
    fun format(number: Int): String = String.format(Locale.US, "%,d", number)

}
