// Stand-in for the payment SDK's confirmation mediator and parameters.
package com.stripe.android.paymentelement.confirmation

import android.os.Parcelable

class ConfirmationDefinition {
    class Parameters
}

class ConfirmationMediator {
    companion object {
        @JvmStatic
        fun b(a: ConfirmationMediator, b: (Any?) -> Any?, c: Parcelable) = listOf(a, b, c)
    }
}
