// Stand-in for Unity Ads' banners (com.unity3d.services.banners: BannerView, UnityBannerSize,
// BannerErrorInfo; not rebuilt): a load fills the placement's view at its size (on the main thread)
// unless a test asks the next loads to fail (`failNextLoads`).
package com.unity3d.services.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class UnityBannerSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        val standard = UnityBannerSize(320, 50)

        @JvmStatic
        val leaderboard = UnityBannerSize(728, 90)
    }
}

class BannerErrorInfo(val errorMessage: String)

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : FrameLayout(activity) {

    interface IListener {
        fun onBannerLoaded(bannerView: BannerView?)
        fun onBannerShown(bannerView: BannerView?)
        fun onBannerClick(bannerView: BannerView?)
        fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?)
        fun onBannerLeftApplication(bannerView: BannerView?)
    }

    private val main = Handler(Looper.getMainLooper())
    private var listener: IListener? = null
    private var destroyed = false

    fun setListener(listener: IListener?) {
        this.listener = listener
    }

    fun load() {
        val fail = takeFailure()
        main.post {
            val l = listener ?: return@post
            if (destroyed) return@post
            if (fail) l.onBannerFailedToLoad(this, BannerErrorInfo("No fill for placement $placementId"))
            else l.onBannerLoaded(this)
        }
    }

    fun destroy() {
        destroyed = true
        listener = null
    }

    companion object {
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
