package consent.ui.util

import android.view.View

object ViewTags {
    /** Names a list row for UI tests. */
    fun setTestTag(view: View, tag: String) {
        view.tag = tag
    }
}
