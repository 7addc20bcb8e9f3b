/*
 * Converts offsets in both directions; OffsetChecker rejects results that fall outside the target
 * text.
 */
package input

/** Maps offsets between an original text and its transformed form. */
interface IndexMapper {
    fun originalToTransformed(i: Int): Int

    fun transformedToOriginal(i: Int): Int
}
