/*
 * Declares index-based edits, range moves and replacement, clearing, and reading the current
 * element through get.
 */
package runtime

import functions.ElementCallback

/** A list of elements edited at a current nesting, entered by append and left by popOffset. */
interface ElementList {
    fun insert(index: Int, element: Any?)

    fun append(element: Any?)

    fun addWithCallback(element: Any?, callback: ElementCallback)

    fun clear()

    fun moveRange(fromIndex: Int, toIndex: Int, itemCount: Int)

    fun replaceAt(startIndex: Int, endIndex: Int)

    fun popOffset()

    fun setElement(index: Int, element: Any?)

    fun get(): Any?
}
