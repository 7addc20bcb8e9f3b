/*
 * Wraps response values and turns them straight into a State.
 */
package state

class Response(val values: Map<String, Any?>) {
    fun toState(): State = State(values)
}
