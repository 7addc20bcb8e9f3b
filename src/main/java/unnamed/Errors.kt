/*
 * Logs the code and message under the Errors tag, then returns a ChannelError holding code,
 * message and details instead of throwing it.
 */
package unnamed

import android.util.Log

/** Errors of calls to the Dart side. */
object Errors {
    class ChannelError(val code: String, message: String?, val details: Any?) : RuntimeException(message)

    fun failure(code: String, message: String?, details: Any?): ChannelError {
        Log.e("Errors", "$code: $message")
        return ChannelError(code, message, details)
    }
}
