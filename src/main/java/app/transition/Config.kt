/*
 * A single-method easing curve; Interpolator applies it to each clamped played fraction.
 */
package app.transition

/** The easing curve: maps the played fraction of a tween, 0 to 1, to the eased fraction. */
fun interface Config {
    fun transform(fraction: Float): Float
}
