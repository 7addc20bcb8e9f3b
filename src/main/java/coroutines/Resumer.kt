/*
 * Completes something with one nullable value; Dispatcher holds these and hands them out.
 */
package coroutines

interface Resumer {
    fun complete(value: Any?)
}
