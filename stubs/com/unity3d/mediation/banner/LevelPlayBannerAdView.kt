// Stand-in for LevelPlay's banner view and its listener (com.unity3d.mediation.banner; not rebuilt):
// a load, with auto refresh resumed, fills the view at its size with an ad of the set eCPM
// (`ecpm`, per thousand), unless a test asked for failures (`failNextLoads`).
package com.unity3d.mediation.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize

interface LevelPlayBannerAdViewListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError)
    fun onAdClicked(adInfo: LevelPlayAdInfo)
    fun onAdExpanded(adInfo: LevelPlayAdInfo)
    fun onAdCollapsed(adInfo: LevelPlayAdInfo)
    fun onAdLeftApplication(adInfo: LevelPlayAdInfo)
}

class LevelPlayBannerAdView(context: Context, val adUnitId: String) : FrameLayout(context) {

    private val main = Handler(Looper.getMainLooper())
    private var listener: LevelPlayBannerAdViewListener? = null
    private var adSize: LevelPlayAdSize = LevelPlayAdSize.BANNER
    private var destroyed = false

    var isAutoRefreshPaused = false
        private set

    fun setAdSize(size: LevelPlayAdSize) {
        adSize = size
    }

    fun getAdSize(): LevelPlayAdSize = adSize

    fun setBannerListener(listener: LevelPlayBannerAdViewListener?) {
        this.listener = listener
    }

    fun pauseAutoRefresh() {
        isAutoRefreshPaused = true
    }

    fun resumeAutoRefresh() {
        isAutoRefreshPaused = false
    }

    fun loadAd() {
        val fail = takeFailure()
        main.post {
            val l = listener ?: return@post
            if (destroyed) return@post
            if (fail) {
                l.onAdLoadFailed(LevelPlayAdError(adUnitId, 509, "No fill"))
            } else {
                l.onAdLoaded(LevelPlayAdInfo(adUnitId, "ironSource", "0", "Bidding", null, ecpm / 1000.0, adSize))
            }
        }
    }

    fun destroy() {
        destroyed = true
        listener = null
    }

    companion object {
        /** The eCPM of the ads the views fill with. */
        @JvmStatic
        @Volatile
        var ecpm: Double = 0.0

        private var failures = 0

        /** The next n loads fail (tests). */
        @JvmStatic
        @Synchronized
        fun failNextLoads(n: Int) {
            failures = n
        }

        @Synchronized
        private fun takeFailure(): Boolean = (failures > 0).also { if (it) failures-- }
    }
}
