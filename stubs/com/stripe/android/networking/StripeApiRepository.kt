// Stand-in for the payment SDK's API repository and analytics event.
package com.stripe.android.networking

import V7.n_2
import com.stripe.android.model.*

class PaymentAnalyticsEvent

/**
 * This has no request methods here, unlike the payment SDK's repository, which sends API requests.
 */
class StripeApiRepository {
    companion object {
        @JvmStatic
        fun y(a: StripeApiRepository, b: PaymentMethodCreateParams, c: n_2) = listOf(a, b, c)

        @JvmStatic
        fun M(a: StripeApiRepository, b: PaymentMethodUpdateParams, c: n_2) = listOf(a, b, c)

        @JvmStatic
        fun I(a: StripeApiRepository, b: SourceParams, c: n_2) = listOf(a, b, c)

        @JvmStatic
        fun j(a: ConfirmPaymentIntentParams, b: StripeApiRepository, c: n_2) = listOf(a, b, c)

        @JvmStatic
        fun B(a: StripeApiRepository, b: ConfirmSetupIntentParams, c: n_2) = listOf(a, b, c)

        @JvmStatic
        fun J(a: StripeApiRepository, b: TokenParams, c: n_2) = listOf(a, b, c)

        @JvmStatic
        fun s(a: PaymentAnalyticsEvent, b: StripeApiRepository, c: n_2) = listOf(a, b, c)
    }
}
