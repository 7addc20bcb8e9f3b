/*
 * Keeps the host whose reporter logs a failed JavaScript prompt's throwable at error level under
 * the reporter's tag.
 */
package app.lambdas

import android.util.Log

/** Answers JavaScript prompts of a web view; failures go to its host's reporter. */
class PromptHandler(val host: Host) {
    class Host(val reporter: Reporter)

    class Reporter(private val tag: String) {
        fun report(error: Throwable) {
            Log.e(tag, "JavaScript prompt failed", error)
        }
    }
}
