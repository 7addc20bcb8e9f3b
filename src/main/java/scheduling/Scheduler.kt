/*
 * Takes an action to run along with its key and execution context.
 */
package scheduling

import execution.ExecutionContext
import functions.ActionFunction

interface Scheduler {
    fun schedule(action: ActionFunction, key: Key, context: ExecutionContext)
}
