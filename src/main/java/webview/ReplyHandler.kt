/*
 * Turns the reply into callback's argument: a non-list gives a channel-error, a list of two or
 * more items gives an error built from them, and anything else gives Unit.
 */
package webview

import unnamed.Errors

/** Turns the Dart side's reply to event index into Unit or an error for callback. */
class ReplyHandler(private val callback: (Any?) -> Unit, private val index: Int) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {
        callback(
            when {
                reply !is List<*> -> Errors.failure("channel-error", "No reply to event $index.", "")
                // For example, [bad, msg] gives code bad, message msg and null details; a
                // non-string second item throws.
                reply.size > 1 -> Errors.failure(reply[0].toString(), reply[1] as String?, reply.getOrNull(2))
                else -> Unit
            },
        )
    }
}
