package binding

import android.view.View

/** The views of a layout bound once; stored on its root under R.id.binding_reference. */
class Binding(val root: View)
