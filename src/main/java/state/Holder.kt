/*
 * A process-wide mutable State that starts empty, beside a lock object.
 */
package state

/** The shared request state, read and written under lock. */
object Holder {
    val lock = Any()

    var state = State(emptyMap())
}
