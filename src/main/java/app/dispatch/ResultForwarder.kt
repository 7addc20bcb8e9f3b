/*
 * Wraps a method result whose error callback takes a code, message and details, each of them
 * nullable.
 */
package app.dispatch

/** Hands the outcome of a platform call back to the caller's method result. */
class ResultForwarder(val result: MethodResult) {
    interface MethodResult {
        fun error(code: String?, message: String?, details: Any?)
    }
}
