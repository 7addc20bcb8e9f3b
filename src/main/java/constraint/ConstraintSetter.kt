package constraint

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Reads the constraints of a layout's children into a ConstraintSet. */
class ConstraintSetter {
    val constraintSet = ConstraintSet()

    fun readFrom(layout: ConstraintLayout) {
        constraintSet.clone(layout)
    }
}
