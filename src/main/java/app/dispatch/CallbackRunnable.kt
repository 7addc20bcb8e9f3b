/*
 * Wraps deferred work in a Runnable: run() uses kind to choose the work, and casts the four
 * untyped slots to the types that kind needs. Kind 0 reports an error to a forwarder's result.
 * Kind 1 builds app options from Firebase core options, initializes an app and completes a task
 * with its info. Kinds 2 and 3 send reflective product and purchase queries through a proxy
 * listener. Kinds 4 to 7 relay WebViewClient events to the Flutter side over a message channel,
 * and kind 8 runs a click-event prediction. The casts are unchecked, so each caller must put every
 * value in the slot its kind reads.
 */
package app.dispatch

import appinit.AppInstance
import appinit.AppOptions

import callback.IndexedCallback

import channel.MessageChannel

import coretask.AppInfoTask

import crashguard.CrashGuard

import eventprediction.PredictionHistory
import eventprediction.ViewClickTracker
import eventprediction.ViewFeatures

import firebasecore.CoreAppInfo
import firebasecore.CoreOptions
import firebasecore.CorePlugin

import prediction.Predictor

import purchase.ListenerInvocationHandler
import purchase.ProductQueryClient
import purchase.PurchaseQueryClient
import purchase.QueryType
import purchase.ReflectionUtils

import sdk.Sdk

import utility.AppUtils

import webview.ReplyHandler
import webview.WebViewClientHost

import android.app.Application
import android.content.Context
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.razorpay.`RazorpayInitializer$O$$$__o0Oo`

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.lang.reflect.Proxy
import java.util.Locale

import org.json.JSONObject

import unnamed.Errors

// Runs one of several deferred callbacks; kind selects it and the four slots hold its captured values.
class CallbackRunnable : Runnable {
    /**
     * The slots have no declared types, so a value of the wrong type raises ClassCastException
     * only when run() reaches the cast for that kind.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val kind: Int

    /**
     * Stores the arguments unchanged, so the caller decides which slot holds which value for the
     * given kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.kind = kind
    }

    /**
     * The slot order differs from the parameter order: appName goes to the second slot and options
     * to the third, which is where kind 1 in run() reads them.
     */
    constructor(
        plugin: CorePlugin?,
        options: CoreOptions?,
        appName: String?,
        taskCompletionSource: TaskCompletionSource<CoreAppInfo>?
    ) : this(
        plugin,
        appName,
        options,
        taskCompletionSource,
        1
    )

    /**
     * Places viewData, buttonText, pathId and tracker in the first to fourth slots, matching the
     * casts in kind 8 of run().
     */
    constructor(viewData: JSONObject?, buttonText: String?, tracker: ViewClickTracker?, pathId: String?) : this(
        viewData,
        buttonText,
        pathId,
        tracker,
        8
    )

    /**
     * Any kind not listed, including negative values or values above 8, goes to the else branch,
     * which passes all four slots to the Razorpay initializer's method.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val forwarder = first as ResultForwarder
                // The second and third slots are the error code and message; the fourth is passed
                // through uncast as the error details.
                forwarder.result.error(second as String?, third as String?, fourth)
            }
            1 -> {
                val plugin = first as CorePlugin
                val options = third as CoreOptions?
                val appName = second as String?
                val taskCompletionSource =
                    fourth as TaskCompletionSource<CoreAppInfo>
                try {
                    // A null options slot throws NullPointerException here, inside the try, so the
                    // caller's task fails instead of run() throwing.
                    val apiKey: String? = options!!.apiKey
                    // checkNotEmpty throws for a null or empty value, so a missing API key or app
                    // ID also reaches setException below.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")
                    val applicationId: String? = options.appId
                    Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.")
                    val databaseUrl: String? = options.databaseUrl
                    val gcmSenderId: String? = options.messagingSenderId
                    val projectId: String? = options.projectId
                    val storageBucket: String? = options.storageBucket
                    val trackingId: String? = options.trackingId
                    // Argument order here is not the order the fields were read in, so keep it
                    // matched to the AppOptions constructor when editing.
                    val appOptions = AppOptions(
                        applicationId,
                        apiKey,
                        databaseUrl,
                        trackingId,
                        gcmSenderId,
                        storageBucket,
                        projectId
                    )
                    // Looper.prepare throws if the current thread already has a Looper, and
                    // ignoring that lets this code run on a thread that has one.
                    try {
                        Looper.prepare()
                    } catch (unused: Exception) {
                    }
                    val authDomain: String? = options.authDomain
                    // A custom auth domain is recorded only when the options have one; without
                    // one, no entry is written for this app name.
                    if (authDomain != null) {
                        CorePlugin.customAuthDomains.put(appName, authDomain)
                    }
                    val app = AppInstance.initialize(appOptions, plugin.context, appName)
                    val appInfoSource = TaskCompletionSource<CoreAppInfo>()
                    // The app info is built on the plugin's cached thread pool, and Tasks.await
                    // below blocks until it is done; Tasks.await throws if called on the main
                    // thread, so this kind must run on a background thread.
                    FlutterFirebasePlugin.cachedThreadPool.execute(
                        AppInfoTask(
                            plugin,
                            app,
                            appInfoSource
                        )
                    )
                    // If the inner task fails, Tasks.await throws ExecutionException, which the
                    // catch below passes on to the caller's task.
                    taskCompletionSource.setResult(
                        Tasks.await(
                            appInfoSource.task
                        )
                    )
                } catch (e: Exception) {
                    // Every failure in the steps above completes the caller's task with an
                    // exception, so the task never stays pending.
                    taskCompletionSource.setException(e)
                }
            }
            2 -> {
                val client = first as ProductQueryClient
                val runnable = second as Runnable?
                val queryType = third as QueryType?
                val items = fourth as ArrayList<Any?>?
                if (!CrashGuard.isDisabled(ProductQueryClient::class.java)) {
                    try {
                        // A dynamic proxy implements the listener interface at runtime, and every
                        // call made on it goes to ListenerInvocationHandler, here with the
                        // runnable and mode 0.
                        val proxy = Proxy.newProxyInstance(
                            client.listenerClass.classLoader,
                            arrayOf<Class<*>>(client.listenerClass),
                            ListenerInvocationHandler(client, runnable, 0)
                        )
                        val params = client.paramsFactory.create(queryType, items)
                        val clientClass = client.clientClass
                        val queryMethod = client.queryMethod
                        // The receiver stays null if this client instance is disabled or its
                        // getter throws; the query is still invoked with that null receiver.
                        var receiver: Any? = null
                        if (!CrashGuard.isDisabled(client)) {
                            try {
                                receiver = client.client
                            } catch (th: Throwable) {
                                CrashGuard.handleThrowable(th, client)
                            }
                        }
                        // Calls the query method by reflection with the built params and the proxy
                        // as the listener argument.
                        ReflectionUtils.invokeMethod(
                            clientClass,
                            queryMethod,
                            receiver,
                            params,
                            proxy
                        )
                    } catch (th: Throwable) {
                        // Any Throwable from building the proxy, the params or the call is
                        // reported to CrashGuard against the client class, not rethrown.
                        CrashGuard.handleThrowable(th, ProductQueryClient::class.java)
                    }
                }
            }
            3 -> {
                val client = first as PurchaseQueryClient
                // runnable is cast as non-null outside the try, so a null second slot throws out
                // of run() instead of reaching CrashGuard.
                val runnable = second as Runnable
                // Unlike kind 2, the handler gets the runnable wrapped in a one-element array with
                // mode 1, and a null params result skips the call.
                val queryType = third as QueryType?
                val items = fourth as ArrayList<Any?>?
                if (!CrashGuard.isDisabled(PurchaseQueryClient::class.java)) {
                    try {
                        val proxy = Proxy.newProxyInstance(
                            client.listenerClass.classLoader,
                            arrayOf<Class<*>>(client.listenerClass),
                            ListenerInvocationHandler(client, arrayOf<Any?>(runnable), 1)
                        )
                        val params = client.createParams(queryType, items)
                        // When createParams returns null, the proxy is dropped and no query is
                        // made.
                        if (params != null) {
                            val clientClass = client.clientClass
                            val queryMethod = client.queryMethod
                            var receiver: Any? = null
                            if (!CrashGuard.isDisabled(client)) {
                                try {
                                    receiver = client.client
                                } catch (th: Throwable) {
                                    CrashGuard.handleThrowable(th, client)
                                }
                            }
                            ReflectionUtils.invokeMethod(
                                clientClass,
                                queryMethod,
                                receiver,
                                params,
                                proxy
                            )
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(th, PurchaseQueryClient::class.java)
                    }
                }
            }
            // Kinds 4 to 7 share one pattern: check that the host is registered, then send it and
            // the three event arguments over a pigeon channel named for the WebViewClient method.
            4 -> {
                val clientHost = first as WebViewClientHost
                val view = second as WebView
                val dontResend = third as Message
                val resend = fourth as Message
                val api = clientHost.api
                val callback = IndexedCallback(4)
                val registry = api.registry
                // If the host is not in the instance manager, Errors.failure is called with a
                // missing-instance code and no message is sent.
                if (!registry.instances.contains(clientHost)) {
                    Errors.failure(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registry.messenger
                    // The registry's codec encodes the four arguments, so each value sent must be
                    // a type that codec can write.
                    val codec = registry.codec()
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                        codec,
                        null,
                        10,
                        false
                    ).send(
                        listOf(clientHost, view, dontResend, resend),
                        ReplyHandler(callback, 12)
                    )
                }
            }
            // Same flow as kind 4 for an SSL error; the SslErrorHandler itself is sent along with
            // the error.
            5 -> {
                val clientHost = first as WebViewClientHost
                val view = second as WebView
                val handler = third as SslErrorHandler
                val error = fourth as SslError
                val api = clientHost.api
                val callback = IndexedCallback(4)
                val registry = api.registry
                if (!registry.instances.contains(clientHost)) {
                    Errors.failure(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registry.messenger
                    val codec = registry.codec()
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                        codec,
                        null,
                        10,
                        false
                    ).send(
                        listOf(clientHost, view, handler, error),
                        ReplyHandler(callback, 13)
                    )
                }
            }
            // Same flow as kind 4 for a failed resource request, sending the request and its
            // WebResourceError.
            6 -> {
                val clientHost = first as WebViewClientHost
                val view = second as WebView
                val request = third as WebResourceRequest
                val error = fourth as WebResourceError
                val api = clientHost.api
                val callback = IndexedCallback(4)
                val registry = api.registry
                if (!registry.instances.contains(clientHost)) {
                    Errors.failure(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registry.messenger
                    val codec = registry.codec()
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                        codec,
                        null,
                        10,
                        false
                    ).send(
                        listOf(clientHost, view, request, error),
                        ReplyHandler(callback, 9)
                    )
                }
            }
            // Same flow as kind 4 for an HTTP error response, sending the request and its
            // WebResourceResponse.
            7 -> {
                val clientHost = first as WebViewClientHost
                val view = second as WebView
                val request = third as WebResourceRequest
                val response = fourth as WebResourceResponse
                val api = clientHost.api
                val callback = IndexedCallback(4)
                val registry = api.registry
                if (!registry.instances.contains(clientHost)) {
                    Errors.failure(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    val messenger = registry.messenger
                    val codec = registry.codec()
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                        codec,
                        null,
                        10,
                        false
                    ).send(
                        listOf(clientHost, view, request, response),
                        ReplyHandler(callback, 2)
                    )
                }
            }
            8 -> {
                val viewData = first as JSONObject?
                val buttonText = second as String
                val pathId = third as String?
                val tracker = fourth as ViewClickTracker
                // When CrashGuard has disabled ViewClickTracker, no features are built and nothing
                // is predicted.
                if (!CrashGuard.isDisabled(ViewClickTracker::class.java)) {
                    try {
                        try {
                            // The app name is lowercased with the default locale before it goes
                            // into both feature builders.
                            val appName = AppUtils.getAppName(Sdk.applicationContext()).lowercase(Locale.getDefault())
                            val denseFeatures = ViewFeatures.denseFeatures(appName, viewData)
                            val textFeature = ViewFeatures.textFeature(
                                buttonText,
                                tracker.activityName,
                                appName
                            )
                            // A null dense-feature result ends the work here: nothing is predicted
                            // or recorded in the history.
                            if (denseFeatures != null) {
                                // Both feature arrays hold one entry, so the prediction covers
                                // this single click.
                                val predictions = Predictor.predict(
                                    2,
                                    arrayOf(denseFeatures),
                                    arrayOf<String?>(textFeature)
                                )
                                if (predictions != null) {
                                    // Index 0 is the prediction for the one input built above.
                                    val predictedEvent = predictions[0]
                                    // Every prediction is recorded against pathId, including
                                    // "other".
                                    PredictionHistory.add(
                                        pathId,
                                        predictedEvent
                                    )
                                    // Only a result other than "other" is passed on with the
                                    // button text and dense features.
                                    if (predictedEvent != "other") {
                                        ViewFeatures.handlePrediction(
                                            predictedEvent,
                                            buttonText,
                                            denseFeatures
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleThrowable(th, ViewClickTracker::class.java)
                    }
                }
            }
            else -> `RazorpayInitializer$O$$$__o0Oo`.a(
                first as Context?,
                second as Application?,
                third as `RazorpayInitializer$O$$$__o0Oo`?,
                fourth as Handler?
            )
        }
    }
}
