/*
 * Checks the example's two outcomes: the forwarded error text built from the code, message and
 * details, and the signal cancelled after the negative button is clicked.
 */
package example

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import app.dispatch.CallbackRunnable
import app.dispatch.DialogClickHandler
import app.dispatch.ResultForwarder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The README's example: a caller posts a CallbackRunnable and wires a dialog button to a DialogClickHandler. */
@RunWith(RobolectricTestRunner::class)
class ReadmeExampleTest {
    @Test
    fun postAndClick() {
        val errors = mutableListOf<String?>()
        val forwarder = ResultForwarder(object : ResultForwarder.MethodResult {
            override fun error(code: String?, message: String?, details: Any?) {
                errors += "$code: $message ($details)"
            }
        })
        // Tag 0 makes the runnable report its code, message and details through the forwarder's
        // error.
        Handler(Looper.getMainLooper()).post(CallbackRunnable(forwarder, "E42", "upload failed", 7, 0))

        val signal = CancellationSignal()
        // Tag 1 cancels the given signal when the button's click reaches the handler.
        val dialog = AlertDialog.Builder(RuntimeEnvironment.getApplication())
            .setNegativeButton("Cancel", DialogClickHandler(signal, 1))
            .create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Robolectric's paused main looper holds the posted runnable until it is idled, so the
        // checks must come after this.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("E42: upload failed (7)"), errors)
        assertTrue(signal.isCanceled)
    }
}
