/*
 * Eases one float over a delayed, fixed-length window and estimates its speed by a one-millisecond
 * difference.
 */
package app.transition

/** A tween of duration milliseconds that starts after delay milliseconds, eased by config. */
class Interpolator(val duration: Int, val delay: Int, private val config: Config) {
    /**
     * Clamps time after the delay into 0..duration: with duration 200 and delay 50, time 150 gives
     * 100, time 20 gives 0 and time 400 gives 200.
     */
    private fun playTime(time: Long): Long = (time - delay).coerceIn(0L, duration.toLong())

    fun valueAt(time: Long, start: Float, end: Float): Float {
        // Zero duration jumps straight to end and avoids dividing by zero.
        val fraction = if (duration == 0) 1f else playTime(time).toFloat() / duration
        return start + (end - start) * config.transform(fraction)
    }

    /** Units per second, from the change over the last millisecond played. */
    fun velocityAt(time: Long, start: Float, end: Float, velocity: Float): Float {
        val played = playTime(time)
        // Before play starts, and always for zero duration, the given velocity passes through
        // unchanged.
        if (played == 0L) return velocity
        return (valueAt(played + delay, start, end) - valueAt(played + delay - 1, start, end)) * 1000f
    }
}
