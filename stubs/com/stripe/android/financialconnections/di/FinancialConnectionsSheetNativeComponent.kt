// Stand-in for the payment SDK's dependency component of the bank-account flow.
package com.stripe.android.financialconnections.di

class FinancialConnectionsSheetNativeComponent
