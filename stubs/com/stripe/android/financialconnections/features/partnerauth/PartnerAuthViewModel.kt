// Stand-in for the payment SDK's partner sign-in view model and its args.
package com.stripe.android.financialconnections.features.partnerauth

import com.stripe.android.financialconnections.di.FinancialConnectionsSheetNativeComponent
import viewmodel.ViewState

class PartnerAuthViewModel {
    class Args

    companion object Companion {
        @JvmStatic
        fun a(a: FinancialConnectionsSheetNativeComponent, b: Args, c: ViewState) = listOf(a, b, c)
    }
}
