// Stand-in for the payment SDK's payment method metadata.
package com.stripe.android.lpmfoundations.paymentmethod

/**
 * Has no fields, unlike the SDK's class, which carries the intent and configuration data.
 */
class PaymentMethodMetadata
