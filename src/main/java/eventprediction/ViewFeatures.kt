/*
 * Turns a clicked view's JSON into six numbers and a lowercased text line for the event model,
 * then logs the prediction.
 */
package eventprediction

import android.util.Log
import org.json.JSONObject

/** The features of a clicked view that the event model reads, and what follows its prediction. */
object ViewFeatures {
    /**
     * From the view data (keys text, hint, classname, childviews): whether it has text, hint, a
     * button class, its child count, its text length, and whether its text names the app.
     */
    fun denseFeatures(appName: String, viewData: JSONObject?): FloatArray? {
        // Missing view data gives null, not an all-zero vector.
        viewData ?: return null
        // Text is lowercased first; for example, text Pay now with a Button class and no hint or
        // children gives 1, 0, 1, 0, 7, then the app-name flag.
        val text = viewData.optString("text").lowercase()
        return floatArrayOf(
            if (text.isEmpty()) 0f else 1f,
            if (viewData.optString("hint").isEmpty()) 0f else 1f,
            if (viewData.optString("classname").contains("Button")) 1f else 0f,
            (viewData.optJSONArray("childviews")?.length() ?: 0).toFloat(),
            text.length.toFloat(),
            if (appName.isNotEmpty() && text.contains(appName)) 1f else 0f,
        )
    }

    /**
     * For example, app Shop, activity Main and text Pay give shop | main, pay.
     */
    fun textFeature(buttonText: String, activityName: String, appName: String): String =
        "$appName | $activityName, $buttonText".lowercase()

    fun handlePrediction(event: String, buttonText: String, denseFeatures: FloatArray) {
        Log.i("ViewFeatures", "$event predicted for \"$buttonText\" ${denseFeatures.contentToString()}")
    }
}
