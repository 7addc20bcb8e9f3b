/*
 * Checks DeferredTransitionAction, whose behaviour is chosen by its arguments and tag: the
 * four-argument form pushes new initial and target values into a ValueState, tag 1 completes a
 * trigger, tag 2 starts a fragment transition, and tag 3 schedules another action. Each test calls
 * invoke() once and reads the effects off its collaborators.
 */
package app.transition

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.o_2
import coroutines.Resumer
import dispatch.Dispatcher
import execution.ExecutionContext
import functions.ActionFunction
import input.Status
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import scheduling.Key
import scheduling.Scheduler
import tasks.Cancellable
import ui.Trigger

@RunWith(RobolectricTestRunner::class)
class DeferredTransitionActionTest {
    @Test
    fun newAnimationValuesRestartTheUpdate() {
        val holder = ActionHolder()
        val state = ValueState(0f, 0f, "dp", ValueState.Owner())
        // The new values differ from the state's 0 and 0, so an update is built from the holder
        // and the values with no velocity, the owner is flagged for refresh, and the state
        // restarts.
        assertSame(Unit, DeferredTransitionAction(1f, state, 2f, holder).invoke())
        val update = state.update!!
        assertEquals(listOf(holder, "dp", 1f, 2f, null), listOf(update.holder, update.valueType, update.initial, update.target, update.velocity))
        assertEquals(listOf(1f, 2f), listOf(state.initialValue, state.targetValue))
        assertTrue(state.owner.refreshNeeded.isSet)
        assertFalse(state.finished)
        assertTrue(state.restart)

        val unchanged = ValueState(1f, 2f, "dp", ValueState.Owner())
        // Values equal to the held ones build no update and request no refresh, and finished reads
        // true.
        DeferredTransitionAction(1f, unchanged, 2f, holder).invoke()
        assertNull(unchanged.update)
        assertFalse(unchanged.owner.refreshNeeded.isSet)
        assertTrue(unchanged.finished)
    }

    @Test
    fun triggerCompletionCancelsAndResumes() {
        // A trigger that is not yet done gets its task cancelled; status 0 resumes the awaiting
        // resumer with Unit, while 7 and 8 leave it unresumed.
        fun complete(done: Boolean, code: Int): List<Any?> {
            var cancelled = false
            var resumed: Any? = null
            val dispatcher = Dispatcher()
            dispatcher.await(object : Resumer { override fun complete(value: Any?) { resumed = value } })
            val trigger = object : Trigger { override fun isDone() = done }
            val task = object : Cancellable { override fun cancel() { cancelled = true } }
            assertEquals(true, DeferredTransitionAction(trigger, task, Status(code), dispatcher, 1).invoke())
            return listOf(cancelled, resumed)
        }
        assertEquals(listOf(true, Unit), complete(false, 0))
        assertEquals(listOf(false, Unit), complete(true, 0))
        assertEquals(listOf(true, null), complete(false, 7))
        assertEquals(listOf(true, null), complete(false, 8))
    }

    @Test
    fun fragmentTransitionIsStarted() {
        val container = FrameLayout(RuntimeEnvironment.getApplication())
        val strategy = object : o_2.Strategy {
            override fun i(container: ViewGroup, transition: Any?) = if (transition == null) null else "started $transition"
        }
        val effect = o_2(strategy, "opA", "opB")
        val ref = Ref.ObjectRef<Any?>()
        // Debug logging is a process-wide flag, so it is on only around this call, whose log line
        // is checked below.
        FragmentManager.enableDebugLogging(true)
        // The strategy's result goes to effect.q, and a record of the effect, transition and
        // container goes to ref.
        DeferredTransitionAction(effect, container, "fade", ref, 2).invoke()
        FragmentManager.enableDebugLogging(false)
        assertEquals("started fade", effect.q)
        val started = ref.element as androidx.fragment.app.n_2
        assertEquals(listOf(effect, "fade", container), listOf(started.a, started.b, started.c))
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").any { it.msg == "Started executing operations from opA to opB" })

        try {
            // A strategy that starts nothing, here for a null transition, makes the action throw.
            DeferredTransitionAction(effect, container, null, Ref.ObjectRef<Any?>(), 2).invoke()
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("Unable to start transition null for container $container.", e.message)
        }
    }

    @Test
    fun actionIsScheduledUnderItsKey() {
        val calls = mutableListOf<Any>()
        val scheduler = object : Scheduler {
            override fun schedule(action: ActionFunction, key: Key, context: ExecutionContext) {
                calls.addAll(listOf(action, key, context))
            }
        }
        // This action only travels as a value and is never invoked.
        val action = DeferredTransitionAction(null, null, null, null, 1)
        val key = Key("refresh")
        val context = ExecutionContext("main")
        // Tag 3 hands the action, key and context to schedule and returns Unit.
        assertSame(Unit, DeferredTransitionAction(scheduler, action, key, context, 3).invoke())
        assertEquals(listOf(action, key, context), calls)
    }
}
