// Stand-in for the payment SDK's obfuscated keyboard helper.
package com.stripe.android.financialconnections.utils

import android.view.View
import runtime.KeyboardHolder
import runtime.ScreenState

fun c(a: View, b: KeyboardHolder, c: ScreenState) = listOf(a, b, c)
