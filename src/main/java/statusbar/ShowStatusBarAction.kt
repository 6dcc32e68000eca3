package statusbar

import android.view.WindowManager
import bridge.ActivityProvider
import io.reactivex.functions.Action

/**
 * Shows the status bar of the current activity; does nothing without one.
 */
class ShowStatusBarAction : Action {
    override fun run() {
        ActivityProvider.currentActivity()?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }
}
