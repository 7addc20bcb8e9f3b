/*
 * A request serves as a cache key by value, and a load succeeds unless its value is a Throwable,
 * so a null typeface counts as success.
 */
package fontfamily

/** A font asked for by source, weight, style and the synthesis options' bits (1 bold, 2 italic). */
data class FontRequest(val source: Any?, val weight: FontWeight, val style: Int, val options: Int)

class FontResult(val typeface: Any?, val cacheable: Boolean)

/** A finished load: value holds the typeface or the Throwable of a failure. */
class FontLoadOutcome(val value: Any?) {
    fun succeeded() = value !is Throwable
}
