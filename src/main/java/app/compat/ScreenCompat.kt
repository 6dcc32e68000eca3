package app.compat

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * The screen as the device reports it.
 */
object ScreenCompat {

    /** The whole display in pixels, decorations included; null without a window manager. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getScreenSize(context: Context): Point? {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.maximumWindowMetrics.bounds
            Point(bounds.width(), bounds.height())
        } else {
            Point().also { windowManager.defaultDisplay.getRealSize(it) }
        }
    }
}
