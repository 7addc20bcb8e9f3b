// Stand-in for the payment SDK's bank-account request executor.
package com.stripe.android.financialconnections.network

import request.RequestBody

class FinancialConnectionsRequestExecutor {
    companion object {
        @JvmStatic
        fun b(a: FinancialConnectionsRequestExecutor, b: RequestBody, c: String) = listOf(a, b, c)
    }
}
