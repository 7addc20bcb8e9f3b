// Stand-in for the payment SDK's obfuscated consent header UI function.
package com.stripe.android.financialconnections.features.consent.ui

import action.ConsentAction
import consent.ConsentState
import runtime.ConsentHeaderScope

fun a(a: ConsentHeaderScope, b: ConsentState, c: ConsentAction) = listOf(a, b, c)
