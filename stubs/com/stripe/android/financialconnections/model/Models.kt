// Stand-in for the payment SDK's bank-account session models.
package com.stripe.android.financialconnections.model

class FinancialConnectionsSessionManifest

class OauthPrepane

class SynchronizeSessionResponse
