/*
 * Saves the latest event predicted for a view path in private preferences, overwriting older
 * predictions; a null path saves nothing.
 */
package eventprediction

import android.content.Context
import sdk.Sdk

/** The event predicted for each view path, kept in the app's preferences. */
object PredictionHistory {
    const val PREFERENCES = "prediction_history"

    fun add(pathId: String?, event: String) {
        pathId ?: return
        // Needs Sdk.initialize first, or applicationContext throws; apply writes in the
        // background.
        Sdk.applicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(pathId, event).apply()
    }
}
