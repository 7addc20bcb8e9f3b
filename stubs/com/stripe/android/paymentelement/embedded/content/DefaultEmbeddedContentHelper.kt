// Stand-in for the payment SDK's embedded content helper.
package com.stripe.android.paymentelement.embedded.content

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata

class DefaultEmbeddedContentHelper {
    companion object {
        @JvmStatic
        fun f(a: DefaultEmbeddedContentHelper, b: PaymentMethodMetadata, c: String) =
            listOf(a, b, c)
    }
}
