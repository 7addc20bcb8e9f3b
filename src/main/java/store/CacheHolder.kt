/*
 * Pairs a lock with a 16-entry LRU map from requests to load outcomes.
 */
package store

import android.util.LruCache
import fontfamily.FontLoadOutcome
import fontfamily.FontRequest

/** Finished font loads by request. */
class CacheHolder {
    val lock = Any()
    val memCache = LruCache<FontRequest, FontLoadOutcome>(16)
}
