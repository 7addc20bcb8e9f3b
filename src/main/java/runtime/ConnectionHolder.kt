/*
 * Groups a lock, a failure slot and a two-state machine that starts at Open and whose transition
 * acts like compare-and-set.
 */
package runtime

/** A connection's failure and state; transition moves on when expected is null or current. */
class ConnectionHolder {
    val lock = Any()
    var failure: Throwable? = null
    val stateMachine = StateMachine()

    class StateMachine {
        var state = ConnectionState.Open
            private set

        fun transition(expected: ConnectionState?, next: ConnectionState): Boolean {
            // For example, transition(Open, ShutDown) from ShutDown returns false and changes
            // nothing; a null expected always moves.
            if (expected != null && expected != state) return false
            state = next
            return true
        }
    }
}
