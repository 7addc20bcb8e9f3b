/*
 * Declares two sample evaluations at a long value and two integer accessors for implementers to
 * supply.
 */
package app.transition

/** Animates values between two samples; first and second are its duration and delay. */
interface ListEditor {
    fun evaluate(value: Long, start: Sample, end: Sample, current: Sample): Sample

    fun evaluateSpan(value: Long, start: Sample, end: Sample, current: Sample): Sample

    fun getFirst(): Int

    fun getSecond(): Int
}
