package app.transition

/** An update that moves an animated value from initial to target, starting at velocity. */
class SetValueCoroutine(
    val holder: ActionHolder,
    val valueType: Any?,
    val initial: Number,
    val target: Number,
    val velocity: Number?,
)
