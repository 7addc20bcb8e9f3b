package constraint

import androidx.constraintlayout.widget.R

object StyleableAttrs {
    val stateAttrs: IntArray = R.styleable.State
}
