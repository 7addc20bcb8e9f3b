/*
 * Creates platform typefaces at a given weight, italic when style is 1; the variable case first
 * resolves the family by name.
 */
package fontfamily

import android.graphics.Typeface

/** Platform typefaces for sources that are not a font list. */
class FontProvider {
    /**
     * The three-argument Typeface.create used here needs API level 28 or higher.
     */
    fun loadDefault(weight: FontWeight, style: Int): Typeface =
        Typeface.create(Typeface.DEFAULT, weight.value, style == 1)

    fun loadVariable(source: VariableFontSource, weight: FontWeight, style: Int): Typeface {
        val family = Typeface.create(source.familyName, Typeface.NORMAL)
        return Typeface.create(family, weight.value, style == 1)
    }
}
