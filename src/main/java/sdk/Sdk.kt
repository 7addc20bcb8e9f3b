/*
 * applicationContext throws IllegalStateException until initialize stores a context; a later
 * initialize replaces it, and the field has no synchronization.
 */
package sdk

import android.content.Context

/** The SDK's set-up: the application context that its caller gave. */
object Sdk {
    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun applicationContext(): Context = checkNotNull(context) { "Sdk.initialize was not called" }
}
