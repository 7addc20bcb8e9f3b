// Stand-in for the payment SDK's bank-account sheet view model and state.
package com.stripe.android.financialconnections

import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetActivityResult
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest
import com.stripe.android.financialconnections.model.SynchronizeSessionResponse

/**
 * This class is empty here, unlike the payment SDK's sheet state, which holds the sheet's session
 * data.
 */
class FinancialConnectionsSheetState

class FinancialConnectionsSheetViewModel {
    companion object {
        @JvmStatic
        fun f(
            a: FinancialConnectionsSessionManifest,
            b: SynchronizeSessionResponse,
            c: FinancialConnectionsSheetState,
        ) = listOf(a, b, c)

        @JvmStatic
        fun l(
            a: FinancialConnectionsSessionManifest,
            b: String,
            c: FinancialConnectionsSheetState,
        ) = listOf(a, b, c)

        @JvmStatic
        fun m(
            a: FinancialConnectionsSheetActivityResult,
            b: Int?,
            c: FinancialConnectionsSheetState,
        ) = listOf(a, b, c)
    }
}
