package app.compat

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /** Takes [view] out of its parent at once; with [skipAnimations] its running animation is dropped first. */
    @JvmStatic
    fun forceDetach(view: View, skipAnimations: Boolean) {
        if (skipAnimations) view.clearAnimation()
        (view.parent as? ViewGroup)?.let {
            it.endViewTransition(view)
            it.removeView(view)
        }
    }
}
