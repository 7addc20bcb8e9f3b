/*
 * Groups what font loading uses; FontStore pairs a 16-entry in-memory LRU with an unbounded map
 * and a lock object.
 */
package fontfamily

import android.util.LruCache
import java.util.concurrent.Executor

class FontLoaderState(
    val cache: FontCache,
    val fetcher: FontFetcher,
    val fallback: (FontRequest) -> Any?,
    val providerHolder: Lazy<Any>,
)

/** Loads one font file; a failed load throws. */
interface FontFetcher {
    fun load(font: FontEntry): Any?
}

class FontCache(val store: FontStore, val scope: Executor)

/** Loaded fonts in memory, and in persistent storage the fonts whose load gave nothing. */
class FontStore {
    val lock = Any()
    val memory = LruCache<CacheKey, CacheValue>(16)
    val persistent = PersistentStore()
}

class PersistentStore {
    private val entries = HashMap<CacheKey, CacheValue>()

    fun read(key: CacheKey) = entries[key]

    /**
     * A repeated key overwrites the old value; the map has no bound and no locking of its own.
     */
    fun write(key: CacheKey, value: CacheValue) = entries.put(key, value)
}

/**
 * FontEntry compares by identity, so two keys match only for the same entry object.
 */
data class CacheKey(val font: FontEntry)

class CacheValue(val value: Any?)
