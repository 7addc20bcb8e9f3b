// Stand-in for the payment SDK's Google Pay launchers and their configs.
package com.stripe.android.googlepaylauncher

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

/**
 * Empty here; the SDK's GooglePayEnvironment is an enum with Production and Test values.
 */
class GooglePayEnvironment

class GooglePayLauncher {
    class Config

    companion object {
        @JvmStatic
        fun b(a: ComponentActivity, b: Config, c: GooglePayEnvironment) = listOf(a, b, c)

        @JvmStatic
        fun c(a: Fragment, b: Config, c: GooglePayEnvironment) = listOf(a, b, c)
    }
}

class GooglePayPaymentMethodLauncher {
    class Config

    companion object {
        @JvmStatic
        fun a(a: Context, b: Config, c: GooglePayEnvironment) = listOf(a, b, c)
    }
}

fun a(a: Context, b: GooglePayLauncher.Config, c: GooglePayEnvironment) = listOf(a, b, c)
