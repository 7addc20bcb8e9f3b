// Stand-in for the payment SDK's CVC recollection confirmation.
package com.stripe.android.paymentelement.confirmation.cvc

import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionLauncher

/**
 * This is an object here, whereas the payment SDK declares a class.
 */
object CvcRecollectionConfirmationDefinition {
    @JvmStatic
    fun a(
        a: CvcRecollectionLauncher,
        b: ConfirmationDefinition.Parameters,
        c: CvcRecollectionData,
    ) = listOf(a, b, c)
}
