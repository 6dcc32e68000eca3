// Stand-in for InMobi's banner (com.inmobi.ads: InMobiBanner, AdMetaInfo, InMobiAdRequestStatus;
// listeners.BannerAdEventListener; not rebuilt): a load fills the view at its set size for its
// placement, unless a test asked for failures (`failNextLoads`); auto refresh and animation are
// kept as set.
package com.inmobi.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.inmobi.ads.listeners.BannerAdEventListener

class AdMetaInfo(val creativeID: String?, val bid: Double)

class InMobiAdRequestStatus(val statusCode: Int, val message: String)

class InMobiBanner(context: Context, val placementId: Long) : FrameLayout(context) {

    enum class AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }

    private val main = Handler(Looper.getMainLooper())
    private var listener: BannerAdEventListener? = null
    private var destroyed = false

    var animationType = AnimationType.ROTATE_HORIZONTAL_AXIS
        private set
    var isAutoRefreshEnabled = true
        private set
    var bannerWidth = 320
        private set
    var bannerHeight = 50
        private set

    fun setAnimationType(type: AnimationType) {
        animationType = type
    }

    fun setEnableAutoRefresh(enabled: Boolean) {
        isAutoRefreshEnabled = enabled
    }

    fun setBannerSize(widthDp: Int, heightDp: Int) {
        bannerWidth = widthDp
        bannerHeight = heightDp
    }

    fun setListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun load() {
        val fail = takeFailure()
        main.post {
            val l = listener ?: return@post
            if (destroyed) return@post
            if (fail) l.onAdLoadFailed(this, InMobiAdRequestStatus(1, "NO_FILL"))
            else l.onAdLoadSucceeded(this, AdMetaInfo("inmobi-$placementId", 0.0))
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
