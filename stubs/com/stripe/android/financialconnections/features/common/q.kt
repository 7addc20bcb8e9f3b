// Stand-in for the payment SDK's obfuscated prepane and verification UI functions.
package com.stripe.android.financialconnections.features.common

import com.stripe.android.financialconnections.domain.ConfirmVerification
import com.stripe.android.financialconnections.model.OauthPrepane
import partner.PartnerState
import verification.VerificationContext

fun q(a: OauthPrepane, b: (Any?) -> Any?, c: PartnerState) = listOf(a, b, c)

fun a(a: VerificationContext, b: ConfirmVerification.OTPError, c: String) = listOf(a, b, c)
