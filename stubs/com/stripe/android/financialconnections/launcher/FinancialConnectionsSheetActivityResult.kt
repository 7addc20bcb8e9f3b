// Stand-in for the payment SDK's result of the bank-account sheet.
package com.stripe.android.financialconnections.launcher

class FinancialConnectionsSheetActivityResult
