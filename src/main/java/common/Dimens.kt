package common

import android.content.res.Resources
import kotlin.math.roundToInt

object Dimens {
    /** [dp] in pixels of the device's screen. */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
