// Stand-in for the payment SDK's obfuscated helper that hands a payment result to its callback.
@file:JvmName("b")

package com.stripe.android.payments.paymentlauncher

fun b(callback: Function1<Any?, Any?>, result: InternalPaymentResult): Any? = callback(result)
