/*
 * Takes a view and its insets and returns the insets to pass on.
 */
package insets

import android.view.View

interface InsetsListener {
    fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
