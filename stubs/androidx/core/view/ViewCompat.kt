// Stand-in for androidx.core's ViewCompat (not rebuilt): the members the first commit calls, on the
// framework's View.
package androidx.core.view

import android.view.View

object ViewCompat {
    fun isAttachedToWindow(view: View): Boolean = view.isAttachedToWindow
}
