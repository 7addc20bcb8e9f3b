/*
 * Reads the app's label from its application info through the package manager.
 */
package utility

import android.content.Context

object AppUtils {
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
