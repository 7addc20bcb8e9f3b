// Stand-in for the payment SDK's obfuscated full-screen Link UI function.
package com.stripe.android.link.ui

import layout.FullScreenParams
import runtime.ScreenState
import tasks.LinkContext

fun b(a: LinkContext, b: FullScreenParams, c: ScreenState) = listOf(a, b, c)
