/*
 * For example, merging {a=1, b=2} with {b=3} gives {a=1, b=3}.
 */
package state

/** Request state as named values; a merge keeps both sides, the other side winning on a clash. */
class State(val values: Map<String, Any?>) {
    fun merge(other: State): State = State(values + other.values)
}
