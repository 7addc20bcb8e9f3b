// Stand-in for the payment SDK's request params types.
package com.stripe.android.model

/**
 * These are empty, unlike the SDK's params classes, which carry the request fields.
 */
class ConfirmPaymentIntentParams

class ConfirmSetupIntentParams

class PaymentMethodCreateParams

class PaymentMethodUpdateParams

class SourceParams

class TokenParams
