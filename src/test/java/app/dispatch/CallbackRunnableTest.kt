/*
 * Drives CallbackRunnable through each constructor form: app initialization, billing queries, web
 * view events, click prediction and payment set-up. Most tests post it to the paused main looper
 * and drain the queue, so its effects are visible at once; the initialization test instead runs it
 * on a single-thread executor and waits.
 */
package app.dispatch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import com.android.billingclient.api.ProductDetails
import com.google.android.gms.tasks.TaskCompletionSource
import com.razorpay.`RazorpayInitializer$O$$$__o0Oo`
import crashguard.CrashGuard
import eventprediction.PredictionHistory
import eventprediction.ViewClickTracker
import firebasecore.CoreAppInfo
import firebasecore.CoreOptions
import firebasecore.CorePlugin
import messaging.DartSide
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import purchase.ProductQueryClient
import purchase.PurchaseQueryClient
import purchase.QueryType
import sdk.Sdk
import webview.WebViewClientHost
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CallbackRunnableTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun post(runnable: Runnable) {
        mainHandler.post(runnable)
        // Runs everything queued on the main looper, so the posted runnable has finished before
        // post returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun appIsInitializedFromOptions() {
        val plugin = CorePlugin(app)
        fun initialize(options: CoreOptions?, name: String): TaskCompletionSource<CoreAppInfo> {
            val source = TaskCompletionSource<CoreAppInfo>()
            // get blocks until the runnable ends, so the source is settled on return; each call
            // creates a fresh executor.
            Executors.newSingleThreadExecutor().submit(CallbackRunnable(plugin, options, name, source)).get()
            return source
        }
        // appId arrives as applicationId and messagingSenderId as gcmSenderId, while the auth
        // domain is stored under the app name.
        val info = initialize(CoreOptions("key", "app:1", "42", "proj", authDomain = "auth.example"), "second").task.result
        assertEquals(listOf("second", "key", "app:1", "42", "proj"),
            listOf(info.name, info.options.apiKey, info.options.applicationId, info.options.gcmSenderId, info.options.projectId))
        assertEquals("auth.example", CorePlugin.customAuthDomains["second"])

        // Null options fail the task with NullPointerException; a null apiKey or an empty appId
        // fails with the messages checked below.
        assertTrue(initialize(null, "none").task.exception is NullPointerException)
        assertEquals("ApiKey must be set.", initialize(CoreOptions(null, "app:1", null, null), "a").task.exception?.message)
        assertEquals("ApplicationId must be set.", initialize(CoreOptions("key", "", null, null), "b").task.exception?.message)
    }

    @Test
    fun productDetailsAreQueriedUntilTheQueryThrows() {
        val client = ProductQueryClient()
        var answered = 0
        // Mode 2 queries product details, records ProductDetails for gold as inapp and runs the
        // callback once.
        post(CallbackRunnable(client, Runnable { answered++ }, QueryType.INAPP, arrayListOf<Any?>("gold"), 2))
        assertEquals(listOf(ProductDetails("gold", "inapp")), client.answers)
        assertEquals(1, answered)

        // A null type makes the query throw, so CrashGuard disables ProductQueryClient's class and
        // the next run does nothing.
        post(CallbackRunnable(client, Runnable { answered++ }, null, arrayListOf<Any?>("gold"), 2))
        assertTrue(CrashGuard.isDisabled(ProductQueryClient::class.java))
        post(CallbackRunnable(client, Runnable { answered++ }, QueryType.INAPP, arrayListOf<Any?>("silver"), 2))
        assertEquals(1, answered)
    }

    @Test
    fun purchaseHistoryIsQueriedWhenItHasParams() {
        val client = PurchaseQueryClient()
        var answered = 0
        // Mode 3 with SUBS runs the callback once and records no answers.
        post(CallbackRunnable(client, Runnable { answered++ }, QueryType.SUBS, null, 3))
        assertEquals(listOf(1, 0), listOf(answered, client.answers.size))
        // Without a type, the purchase query is skipped and the callback is not called.
        post(CallbackRunnable(client, Runnable { answered++ }, null, null, 3))
        assertEquals(1, answered)
    }

    @Test
    fun webViewEventGoesToTheDartSide() {
        val dart = DartSide()
        val registry = WebViewClientHost.Registry(dart)
        val host = WebViewClientHost(WebViewClientHost.Api(registry))
        // Registering the host first gives it identifier 0.
        registry.instances.add(host)
        val view = WebView(app)
        // Mode 4 sends onFormResubmission with the host, the view and both messages as identifiers
        // 0 to 3, registering the view along the way.
        post(CallbackRunnable(host, view, Message.obtain(), Message.obtain(), 4))
        val (channel, payload) = dart.received.single()
        assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", channel)
        assertEquals("[0,1,2,3]", payload.toString())
        assertTrue(registry.instances.contains(view))

        val stranger = WebViewClientHost(WebViewClientHost.Api(registry))
        // An unregistered host sends nothing, and a missing-instance-error is logged under the
        // Errors tag instead.
        post(CallbackRunnable(stranger, view, Message.obtain(), Message.obtain(), 4))
        assertEquals(1, dart.received.size)
        assertEquals("missing-instance-error", ShadowLog.getLogsForTag("Errors").single().msg.substringBefore(':'))
    }

    @Test
    fun clickEventIsPredictedAndRecorded() {
        Sdk.initialize(app)
        val tracker = ViewClickTracker("MainActivity")
        val button = JSONObject().put("text", "Pay now").put("classname", "android.widget.Button")
        // The four-argument form predicts a click: the Pay now button is recorded as purchase
        // under its path.
        post(CallbackRunnable(button, "Pay now", tracker, "root/button"))
        post(CallbackRunnable(JSONObject().put("text", "Hello"), "Hello", tracker, "root/label"))
        // Null view data records nothing, so the history holds just two paths, and only the
        // purchase prediction is logged under ViewFeatures.
        post(CallbackRunnable(null, "Pay", tracker, "root/empty"))
        val history = app.getSharedPreferences(PredictionHistory.PREFERENCES, Context.MODE_PRIVATE).all
        assertEquals(mapOf("root/button" to "purchase", "root/label" to "other"), history)
        assertTrue(ShadowLog.getLogsForTag("ViewFeatures").single().msg.startsWith("purchase predicted for \"Pay now\""))
    }

    @Test
    fun paymentSdkIsInitialized() {
        val initializer = `RazorpayInitializer$O$$$__o0Oo`()
        // Mode 9 runs the payment SDK's initializer, which keeps the application it was given.
        post(CallbackRunnable(app, app, initializer, mainHandler, 9))
        assertSame(app, initializer.application)
    }
}
