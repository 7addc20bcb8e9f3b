/*
 * Numbers objects by identity, not by equals, so equal but distinct objects get separate
 * identifiers.
 */
package webview

import java.util.IdentityHashMap

/** The native objects that the Dart side knows, each under its identifier. */
class ObjectRegistry {
    private val identifiers = IdentityHashMap<Any, Long>()

    @Synchronized
    fun contains(instance: Any): Boolean = identifiers.containsKey(instance)

    /**
     * A new object gets the current count, 0, 1, 2 and so on, and keeps it; adding it again
     * returns the same number.
     */
    @Synchronized
    fun add(instance: Any): Long = identifiers.getOrPut(instance) { identifiers.size.toLong() }
}
