/*
 * Adds synthetic bold or italic to a loaded typeface when the request wants more than the file
 * offers.
 */
package rendering

import android.graphics.Typeface
import fontfamily.FontEntry
import fontfamily.FontWeight

object Loader {
    /** Synthesizes bold (options bit 1) or italic (bit 2) that the font lacks. */
    fun adjust(
        options: Int,
        typeface: Any?,
        font: FontEntry,
        weight: FontWeight,
        style: Int,
    ): Any? {
        if (typeface !is Typeface) return typeface
        // For example, requesting 700 from a 400 file synthesizes bold; a 600 file needs none.
        val bold = options and 1 != 0 && weight.value >= 600 && font.weight.value < 600
        val italic = options and 2 != 0 && style == 1 && font.style != 1
        if (!bold && !italic) return typeface
        val finalWeight = if (bold) weight.value else font.weight.value
        // Italic stays if the file already has it, so italic alone on a 400 file gives weight 400
        // italic.
        return Typeface.create(typeface, finalWeight, italic || font.style == 1)
    }
}
