package statusbar

import android.app.Activity
import android.view.View

/** The status bar's icons over the consent screens. */
object StatusBarUtils {

    /** Light icons on a dark theme, dark icons on a light one; null leaves the icons as the window has them. */
    @Suppress("DEPRECATION")
    fun setDarkTheme(activity: Activity, dark: Boolean?) {
        if (dark == null) return
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
