/*
 * Adapts an inner callback to four argument shapes chosen by tag: tag 0 wraps V7.n_2's a in a
 * PromptOutcome, tag 1 hands the callback and payment result to b, tag 2 merges the response into
 * shared Holder state, and any other tag passes the View's tagged Binding.
 */
package app.lambdas

import android.view.View
import com.mediacity.mailtrixy.R
import com.stripe.android.payments.paymentlauncher.InternalPaymentResult
import com.stripe.android.payments.paymentlauncher.b
import state.Holder
import state.Request
import state.Response
import binding.Binding

class TaggedCallback(
    val callback: Function1<Any?, Any?>,
    val tag: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (tag) {
            0 -> {
                callback(PromptOutcome((arg as V7.n_2).a))
                return Unit
            }
            1 -> return b(callback, arg as InternalPaymentResult)
            2 -> {
                val resp = callback(arg as Request) as Response
                // The merge runs under Holder.lock, so concurrent responses are folded in one at a
                // time.
                synchronized(Holder.lock) {
                    Holder.state = Holder.state.merge(resp.toState())
                }
                return resp
            }
            else -> {
                callback((arg as View).getTag(R.id.binding_reference) as Binding)
                return Unit
            }
        }
    }
}
