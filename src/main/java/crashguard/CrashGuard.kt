/*
 * Marks failed targets so that callers can skip them through isDisabled; once added, a target
 * stays disabled while it is reachable.
 */
package crashguard

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/** Disables a class or object of the app once it has thrown, so that it cannot crash the app again. */
object CrashGuard {
    /**
     * Weak keys let disabled targets be collected; the synchronized wrapper serializes add and
     * contains across threads.
     */
    private val disabled = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    fun isDisabled(target: Any): Boolean = target in disabled

    fun handleThrowable(error: Throwable, target: Any) {
        disabled.add(target)
        Log.w("CrashGuard", "Disabled $target", error)
    }
}
