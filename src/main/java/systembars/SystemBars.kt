package systembars

import android.app.Activity
import android.view.View
import com.lorrafen.color.sort.puzzle.R
import statusbar.StatusBarUtils

/** The consent screens draw under the status bar, in its colour ([statusBarColor], else the screens' surface). */
@Suppress("DEPRECATION")
fun Activity.setupSystemBarsStyling(statusBarColor: Int?) {
    window.statusBarColor = statusBarColor ?: getColor(R.color.eb_consent_surface)
    StatusBarUtils.setDarkTheme(this, false)
}

/** Pads the view by the system bars' top inset, on top of its own padding. */
@Suppress("DEPRECATION")
fun View.applyInsetsPadding() {
    val top = paddingTop
    setOnApplyWindowInsetsListener { view, insets ->
        view.setPadding(view.paddingLeft, top + insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
        insets
    }
    requestApplyInsets()
}

