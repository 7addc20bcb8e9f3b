/*
 * Builds a new sample sized like start, with one interpolator call per dimension; end and velocity
 * need at least that many values.
 */
package app.transition

/** Applies an interpolator to each dimension of the samples. */
class Evaluator(private val interpolator: Interpolator) {
    fun evaluate(time: Long, start: Sample, end: Sample, velocity: Sample): Sample =
        Sample(FloatArray(start.values.size) { interpolator.valueAt(time, start.values[it], end.values[it]) })

    /**
     * Passes each dimension's own velocity, which comes back as is before play starts.
     */
    fun evaluateSpan(time: Long, start: Sample, end: Sample, velocity: Sample): Sample =
        Sample(FloatArray(start.values.size) {
            interpolator.velocityAt(time, start.values[it], end.values[it], velocity.values[it])
        })
}
