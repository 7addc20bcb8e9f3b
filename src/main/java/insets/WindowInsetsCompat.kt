/*
 * Wraps platform WindowInsets so that per-type insets are read through impl.
 */
package insets

import android.graphics.Insets
import android.view.WindowInsets

/** Window insets as the listeners receive them, read through the platform's insets. */
class WindowInsetsCompat(insets: WindowInsets) {
    val impl = Impl(insets)

    class Impl(private val insets: WindowInsets) {
        // WindowInsets.getInsets needs API level 30; typeMask combines WindowInsets.Type flags.
        fun getInsets(typeMask: Int): Insets = insets.getInsets(typeMask)
    }
}
