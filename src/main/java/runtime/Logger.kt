/*
 * Writes an error-level message to the log under the Runtime tag.
 */
package runtime

import android.util.Log

object Logger {
    fun reportError(message: String) {
        Log.e("Runtime", message)
    }
}
