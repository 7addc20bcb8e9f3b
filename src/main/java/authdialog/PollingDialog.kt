/*
 * Builds a plain text view for the code and keeps it, so that restoreState can show the restored
 * user code.
 */
package authdialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

/** Shows the sign-in code of a device request while the request is polled. */
class PollingDialog(private val context: Context) {
    var dialog: Dialog? = null
    var requestState: RequestState? = null
    private var codeView: TextView? = null

    fun createContentView(smartLogin: Boolean): View {
        val view = TextView(context)
        codeView = view
        return view
    }

    fun restoreState(state: RequestState) {
        requestState = state
        // Before createContentView runs, the state is stored but nothing is shown.
        codeView?.text = state.userCode
    }

    class RequestState(val userCode: String)
}
