/*
 * Keeps a context, plus a process-wide synchronized map from app name to auth domain that every
 * plugin instance shares.
 */
package firebasecore

import android.content.Context
import java.util.Collections

/** The core plugin of the app's backend services, bound to the application's context. */
class CorePlugin(val context: Context) {
    companion object {
        /** Custom auth domains by app name, shared by all plugin instances. */
        val customAuthDomains: MutableMap<String?, String> = Collections.synchronizedMap(HashMap())
    }
}
