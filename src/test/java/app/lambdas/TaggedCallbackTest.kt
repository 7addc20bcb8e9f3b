/*
 * Checks TaggedCallback, which handles its value according to the given tag and passes the outcome
 * to the wrapped function. Tag 0 answers a JavaScript prompt from a result box, 1 hands a payment
 * result on, 2 merges responses into Holder.state, and 3 hands on a view's binding.
 */
package app.lambdas

import android.view.View
import android.webkit.JsPromptResult
import binding.Binding
import com.mediacity.mailtrixy.R
import com.stripe.android.payments.paymentlauncher.InternalPaymentResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowJsResult
import org.robolectric.shadows.ShadowLog
import state.Holder
import state.Request
import state.Response

@RunWith(RobolectricTestRunner::class)
class TaggedCallbackTest {
    @Test
    fun javaScriptPromptIsAnswered() {
        // The Reporter's tag is the log tag that errors are written under.
        val handler = PromptHandler(PromptHandler.Host(PromptHandler.Reporter("Prompt")))
        var completed: Any? = null
        fun answer(raw: Any?): JsPromptResult {
            completed = null
            val prompt = JsPromptResult { completed = it }
            TaggedCallback(DispatchCallback(0, handler, prompt), 0)(V7.n_2(raw))
            return prompt
        }

        // A string confirms the prompt with it, null cancels it, and a Throwable leaves it open
        // and is logged.
        val confirmed = answer("typed")
        assertSame(confirmed, completed)
        assertTrue(confirmed.result)
        assertEquals("typed", confirmed.stringResult)

        assertTrue(Shadow.extract<ShadowJsResult>(answer(null)).wasCancelled())

        val failed = answer(IllegalStateException("channel closed"))
        assertNull(completed)
        assertFalse(Shadow.extract<ShadowJsResult>(failed).wasCancelled())
        assertEquals("channel closed", ShadowLog.getLogsForTag("Prompt").single().throwable.message)
    }

    @Test
    fun paymentResultIsHandedOn() {
        // Tag 1 returns what the wrapped function gives.
        val callback = TaggedCallback({ (it as InternalPaymentResult).status.uppercase() }, 1)
        assertEquals("SUCCEEDED", callback(InternalPaymentResult("succeeded")))
    }

    @Test
    fun responsesAreMergedIntoTheHeldState() {
        // Holder.state is shared between calls, so it is reset first; each response's values are
        // merged into it, and the response itself is returned.
        Holder.state = state.State(emptyMap())
        val callback = TaggedCallback({ Response(mapOf((it as Request).name to true)) }, 2)
        val first = callback(Request("signedIn"))
        callback(Request("synced"))
        assertEquals(mapOf("signedIn" to true), (first as Response).values)
        assertEquals(mapOf("signedIn" to true, "synced" to true), Holder.state.values)
    }

    @Test
    fun viewBindingIsHandedOn() {
        val view = View(RuntimeEnvironment.getApplication())
        val binding = Binding(view)
        // Tag 3 reads the binding stored under R.id.binding_reference.
        view.setTag(R.id.binding_reference, binding)
        var received: Any? = null
        TaggedCallback({ received = it }, 3)(view)
        assertSame(binding, received)
    }
}
