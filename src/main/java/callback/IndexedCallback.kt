/*
 * A callback that takes any result and ignores it; it only stores index.
 */
package callback

/** The callback of event API method index, whose caller needs no answer. */
class IndexedCallback(val index: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {}
}
