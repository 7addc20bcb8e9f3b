// Stand-in for the payment SDK's obfuscated initializer: it takes the application (or the context's)
// on the given handler's thread.
package com.razorpay

import android.app.Application
import android.content.Context
import android.os.Handler

class `RazorpayInitializer$O$$$__o0Oo` {
    @JvmField var application: Application? = null

    companion object {
        @JvmStatic
        fun a(context: Context?, application: Application?, initializer: `RazorpayInitializer$O$$$__o0Oo`?, handler: Handler?) {
            handler?.post { initializer?.application = application ?: context?.applicationContext as Application? }
        }
    }
}
