/*
 * Serves a dynamic proxy's calls: each call stores its list arguments on the client, then runs the
 * callbacks.
 */
package purchase

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Backs a billing listener: keeps the answer (the listener method's list argument) on the client,
 * then runs the runnable (mode 0) or each runnable of an array (mode 1).
 */
class ListenerInvocationHandler(
    private val client: BillingQueryClient,
    private val callbacks: Any?,
    private val mode: Int,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // Every list argument is added, whatever the method; for example, args (result, [a, b])
        // add a and b, and a call without args adds nothing.
        args?.filterIsInstance<List<*>>()?.forEach { client.answers.addAll(it) }
        // Mode 0 runs one optional Runnable; any other mode expects an array of Runnables, and a
        // null there throws.
        if (mode == 0) {
            (callbacks as Runnable?)?.run()
        } else {
            (callbacks as Array<*>).forEach { (it as Runnable).run() }
        }
        return null
    }
}
