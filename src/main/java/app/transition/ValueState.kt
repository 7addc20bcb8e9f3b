/*
 * Mutable record of one animated value; a new state has no update, counts as finished and is not
 * restarting.
 */
package app.transition

/** The state of one animated value: its endpoints, the update that moves it and its owner. */
class ValueState(
    var initialValue: Number?,
    var targetValue: Number?,
    val valueType: Any?,
    val owner: Owner,
) {
    var update: SetValueCoroutine? = null
    var finished = true
    var restart = false

    class Owner {
        val refreshNeeded = Flag()
    }

    class Flag {
        var isSet = false
            /**
             * Only setValue can change isSet, which starts false.
             */
            private set

        fun setValue(value: Boolean) {
            isSet = value
        }
    }
}
