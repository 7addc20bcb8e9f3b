// Stand-in for the fragment library's obfuscated record of a started transition.
package androidx.fragment.app

import android.view.ViewGroup

class n_2(@JvmField val a: o_2, @JvmField val b: Any?, @JvmField val c: ViewGroup)
