package screen

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/** The screen's width in pixels. */
val Context.widthPx: Int get() = resources.displayMetrics.widthPixels

/** Density-independent pixels to pixels, rounded. */
fun Int.roundPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
