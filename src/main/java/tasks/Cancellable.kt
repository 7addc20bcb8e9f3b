/*
 * Declares a single cancel operation with no arguments and no result.
 */
package tasks

interface Cancellable {
    fun cancel()
}
