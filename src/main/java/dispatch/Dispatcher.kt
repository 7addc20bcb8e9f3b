/*
 * A later await replaces an unclaimed waiter, and pendingWaiter returns that waiter once, leaving
 * none behind.
 */
package dispatch

import coroutines.Resumer

/** Holds at most one waiter until it is taken to be resumed. */
class Dispatcher {
    private var waiter: Resumer? = null

    @Synchronized
    fun await(resumer: Resumer) {
        waiter = resumer
    }

    @Synchronized
    fun pendingWaiter(): Resumer? = waiter.also { waiter = null }
}
