// Stand-in for the payment SDK's result of a payment launch.
package com.stripe.android.payments.paymentlauncher

/**
 * Holds only a status string, unlike the SDK's sealed class of completed, failed and canceled
 * results.
 */
class InternalPaymentResult(val status: String)
