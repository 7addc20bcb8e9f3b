/*
 * launch hands the block straight to the executor's execute method.
 */
package tasks

import java.util.concurrent.Executor

object Coroutines {
    fun launch(scope: Executor, context: Any?, block: Runnable, start: Int) = scope.execute(block)
}
