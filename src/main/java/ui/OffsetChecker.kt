/*
 * Each check throws IllegalStateException when the result lies outside 0..length inclusive; offset
 * only feeds the message.
 */
package ui

/** Rejects an offset mapping's answer that falls outside the text it maps into. */
object OffsetChecker {
    fun validateTransformed(result: Int, length: Int, offset: Int) {
        // For example, with length 5, result 5 passes, while 6 or -1 throws.
        check(result in 0..length) {
            "originalToTransformed($offset) returned $result, outside the transformed text [0, $length]"
        }
    }

    fun validateOriginal(result: Int, length: Int, offset: Int) {
        check(result in 0..length) {
            "transformedToOriginal($offset) returned $result, outside the original text [0, $length]"
        }
    }
}
