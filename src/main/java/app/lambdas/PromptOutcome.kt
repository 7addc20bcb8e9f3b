/*
 * Splits a raw answer so that error and value are never both set; a null raw means no failure and
 * a null value.
 */
package app.lambdas

/**
 * The answer to a JavaScript prompt as the web view's Dart side hands it back: the raw value is
 * either the prompt's text (or null) or the Throwable that made the call fail.
 */
class PromptOutcome(raw: Any?) {
    val failed: Boolean = raw is Throwable
    val error: Throwable? = raw as? Throwable
    val value: Any? = if (failed) null else raw
}
