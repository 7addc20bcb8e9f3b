/*
 * Checks a DialogClickHandler tagged 2 over a PollingDialog: each click puts a new text view into
 * the dialog's content, showing the code from the polling dialog's request state, or empty text
 * while that state is unset.
 */
package app.dispatch

import android.app.Dialog
import android.view.ViewGroup
import android.widget.TextView
import authdialog.PollingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DialogClickHandlerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun pollingDialogIsRebuiltWithItsRequestState() {
        val polling = PollingDialog(context)
        val dialog = Dialog(context)
        polling.dialog = dialog
        val handler = DialogClickHandler(polling, 2)
        fun content() = dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView

        handler.onClick(dialog, 0)
        val fresh = content()
        assertEquals("", fresh.text.toString())

        polling.requestState = PollingDialog.RequestState("WXYZ-1234")
        handler.onClick(dialog, 0)
        // A changed state must give a new view, not an edit of the old one.
        assertNotSame(fresh, content())
        assertEquals("WXYZ-1234", content().text.toString())
    }
}
