// Stand-in for LevelPlay's ad size, ad info and ad error (com.unity3d.mediation; not rebuilt): the
// standard sizes, a custom one, and the adaptive one (height from the width, 50 dp at 320 dp, at most
// 90 dp).
package com.unity3d.mediation

import android.content.Context

class LevelPlayAdSize private constructor(val width: Int, val height: Int, val isAdaptive: Boolean) {

    override fun toString(): String = "${width}x$height${if (isAdaptive) " adaptive" else ""}"

    companion object {
        @JvmField
        val BANNER = LevelPlayAdSize(320, 50, false)

        @JvmField
        val LEADERBOARD = LevelPlayAdSize(728, 90, false)

        @JvmStatic
        fun createCustomSize(width: Int, height: Int) = LevelPlayAdSize(width, height, false)

        /** The adaptive size for [width] dp (the screen's width when null). */
        @JvmStatic
        fun createAdaptiveAdSize(context: Context, width: Int?): LevelPlayAdSize? {
            val metrics = context.resources.displayMetrics
            val w = width ?: (metrics.widthPixels / metrics.density).toInt()
            if (w <= 0) return null
            return LevelPlayAdSize(w, (w * 50 / 320).coerceIn(50, 90), true)
        }
    }
}

class LevelPlayAdInfo(
    val adUnitId: String,
    val adNetwork: String,
    val instanceId: String,
    val instanceName: String,
    val creativeId: String?,
    val revenue: Double,
    val adSize: LevelPlayAdSize?,
)

class LevelPlayAdError(val adUnitId: String?, val errorCode: Int, val errorMessage: String) {
    override fun toString(): String = "LevelPlayAdError($errorCode, $errorMessage)"
}
