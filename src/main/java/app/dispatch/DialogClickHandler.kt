/*
 * Handles a dialog button click in a way chosen by mode: modes 0 and 1 cancel a CancellationSignal
 * held in target, and any other mode treats target as a PollingDialog and rebuilds its content.
 */
package app.dispatch

import android.content.DialogInterface
import android.os.CancellationSignal

import authdialog.PollingDialog

/**
 * The type of target must match mode, because onClick casts it without a check.
 */
class DialogClickHandler(
    val target: Any,
    val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            ModePositive -> (target as CancellationSignal).cancel()
            ModeNegative -> (target as CancellationSignal).cancel()
            else -> {
                // Rebuilds the dialog content and re-applies the current request state
                val fragment = target as PollingDialog
                val contentView = fragment.createContentView(false)
                fragment.dialog?.setContentView(contentView)
                val requestState = fragment.requestState
                // With no saved request state, only the content view is replaced.
                if (requestState != null) {
                    fragment.restoreState(requestState)
                }
            }
        }
    }

    companion object {
        private const val ModePositive = 0

        private const val ModeNegative = 1
    }
}
