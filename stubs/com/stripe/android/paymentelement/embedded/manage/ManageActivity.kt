// Stand-in for the payment SDK's manage screen.
package com.stripe.android.paymentelement.embedded.manage

import manage.ManageState
import results.ManageResult
import runtime.KeyboardHolder

object ManageActivity {
    @JvmStatic
    fun p(a: ManageState, b: KeyboardHolder, c: ManageResult) = listOf(a, b, c)
}
