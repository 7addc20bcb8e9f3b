/*
 * Packs one of four deferred actions into a single callable. The constructor stores an integer tag
 * and four untyped slots, and invoke casts the slots back according to the tag. Tag 0 retargets a
 * ValueState. Tag 1 cancels unfinished work and may resume a waiter. Tag 2 starts a transition for
 * a container and stores the result in a shared reference. Any other tag forwards to a Scheduler.
 * Callers must fill the slots with the types the chosen branch casts to, or invoke throws
 * ClassCastException.
 */
package app.transition

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.o_2
import dispatch.Dispatcher
import input.Status
import execution.ExecutionContext
import functions.ActionFunction
import scheduling.Key
import scheduling.Scheduler
import ui.Trigger
import tasks.Cancellable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DeferredTransitionAction : Lambda<Any>, ActionFunction {

    @JvmField val tag: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(initial: Number, state: ValueState, target: Number, holder: ActionHolder) : this(initial, target, state, holder, 0)

    /**
     * The arity 0 passed to Lambda matches invoke taking no arguments. The slots are only read
     * later, inside invoke.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, tag: Int) : super(0) {
        this.tag    = tag
        this.first  = first
        this.second = second
        this.third  = third
        this.fourth = fourth
    }

    override operator fun invoke(): Any   {
        when (tag) {
            0        -> {
                // The four-argument constructor swaps target and state, so second holds the target
                // value and third holds the state.
                val initial: Number      =  first  as Number
                val target: Number       =  second as Number
                val state: ValueState    =  third  as ValueState
                val holder: ActionHolder =  fourth as ActionHolder
                // Number.equals is type-sensitive, so an Integer 1 against a stored Long 1 counts
                // as a change and also triggers the reset below.
                val hasChanged: Boolean  = !initial.equals(state.initialValue) || !target.equals(state.targetValue)
                // When both values match the stored pair, nothing is touched, so a repeated call
                // with the same pair leaves the current update and flags as they are.
                if (hasChanged) {
                    state.initialValue = initial
                    state.targetValue = target
                    val callback = SetValueCoroutine(holder, state.valueType, initial, target, null)
                    state.update = callback
                    state.owner.refreshNeeded.setValue(true)
                    state.finished = false
                    state.restart = true
                }
                return Unit
            }
            1        -> {
                val trigger              = first as Trigger
                // Cancellation happens only while the trigger is not done, and the waiter check
                // below runs in either case.
                if (!trigger.isDone()) (second as Cancellable).cancel()
                val status: Status       = third as Status
                // Status codes 7 and 8 skip resuming the waiter. Any other code completes the
                // pending waiter with Unit, if there is one. Unlike the other branches, this one
                // returns true.
                if (status.code != 7 && status.code != 8) {
                    val dispatcher       = fourth as Dispatcher
                    val continuation     = dispatcher.pendingWaiter()
                    if (continuation != null) {
                        continuation.complete(Unit)
                    }
                }
                return true
            }
            2        -> {
                val effect               = first   as o_2
                val strategy             = effect.f
                val container            = second  as ViewGroup
                val transition           = third
                // The result of strategy.i is stored on the effect first. A null result throws
                // before the shared reference is written, so the caller's ObjectRef keeps its old
                // element.
                effect.q      = strategy.i(container, transition)
                if (effect.q == null) {
                    throw IllegalStateException(
                        "Unable to start transition " +
                                transition + " for container " + container + "."
                    )
                }
                (fourth as Ref.ObjectRef<Any?>).element = androidx.fragment.app.n_2(
                    effect,
                    transition,
                    container
                )
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE))
                    Log.v("FragmentManager", "Started executing operations from ${effect.d} to ${effect.e}")
                return Unit
            }
            else     -> {
                // Every tag other than 0, 1 or 2 reaches this branch, so an unexpected tag is
                // treated as a scheduling request.
                val scheduler = first as Scheduler
                val action               = second as ActionFunction
                val key                  = third as Key
                val context              = fourth as ExecutionContext
                scheduler.schedule(action, key, context)
                return Unit
            }
        }
    }
}
