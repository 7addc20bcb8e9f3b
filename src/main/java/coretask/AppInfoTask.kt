/*
 * When run, completes the source with the app's name and options; a second run makes setResult
 * throw, because a source completes only once.
 */
package coretask

import appinit.AppInstance
import com.google.android.gms.tasks.TaskCompletionSource
import firebasecore.CoreAppInfo
import firebasecore.CorePlugin

/** Builds the info of an initialized app for the Dart side. */
class AppInfoTask(
    val plugin: CorePlugin,
    private val app: AppInstance,
    private val source: TaskCompletionSource<CoreAppInfo>,
) : Runnable {
    override fun run() {
        source.setResult(CoreAppInfo(app.name, app.options))
    }
}
