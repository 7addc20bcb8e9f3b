/*
 * Creates apps and registers each one in a process-wide map by name.
 */
package appinit

import android.content.Context

/** An initialized app, kept in a registry by name. */
class AppInstance private constructor(val name: String, val options: AppOptions, val context: Context) {
    companion object {
        const val DEFAULT_NAME = "[DEFAULT]"
        private val apps = HashMap<String, AppInstance>()

        fun initialize(options: AppOptions, context: Context, name: String?): AppInstance {
            // A null name becomes DEFAULT_NAME, and only the application context is kept.
            val app = AppInstance(name ?: DEFAULT_NAME, options, context.applicationContext)
            // Writes under the map's lock; a repeated name replaces the older entry.
            synchronized(apps) { apps[app.name] = app }
            return app
        }
    }
}
