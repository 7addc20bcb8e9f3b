// Stand-in for an obfuscated helper of the image library: adds a later failure to an earlier one.
package com.bumptech.glide

object c_2 {
    @JvmStatic
    fun e(first: Throwable, second: Throwable) = first.addSuppressed(second)
}
