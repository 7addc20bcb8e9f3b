// Stand-in for the fragment library's obfuscated transition effect: f is the strategy that starts a
// transition, q what it started, d and e the operations that the transition runs between.
package androidx.fragment.app

import android.view.ViewGroup

class o_2(@JvmField val f: Strategy, @JvmField val d: Any?, @JvmField val e: Any?) {
    @JvmField var q: Any? = null

    interface Strategy {
        fun i(container: ViewGroup, transition: Any?): Any?
    }
}
