// Stand-in for play-services-basement's obfuscated precondition helper: hands on to its Preconditions.
package com.google.android.gms.common.internal

object D_2 {
    @JvmStatic
    fun e(value: String?, message: Any): String = Preconditions.checkNotEmpty(value, message)
}
