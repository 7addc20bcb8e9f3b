/*
 * Weights order and compare by number alone; the mid-range bounds are 400 and 500.
 */
package fontfamily

/** A font weight; requests from rangeStart to rangeEnd are matched as mid-range. */
data class FontWeight(val value: Int) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight) = value.compareTo(other.value)

    companion object {
        @JvmField val rangeStart = FontWeight(400)
        @JvmField val rangeEnd = FontWeight(500)
    }
}
