package statusbar

import android.view.WindowManager
import bridge.ActivityProvider
import io.reactivex.functions.Action

/**
 * Hides the status bar of the current activity; does nothing without one.
 */
class HideStatusBarAction : Action {
    override fun run() {
        ActivityProvider.currentActivity()?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }
}
