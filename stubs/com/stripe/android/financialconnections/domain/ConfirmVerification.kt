// Stand-in for the payment SDK's verification step and its one-time-code error.
package com.stripe.android.financialconnections.domain

class ConfirmVerification {
    class OTPError
}
