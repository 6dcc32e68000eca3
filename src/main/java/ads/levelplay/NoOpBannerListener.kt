/*
 * Gives every LevelPlay banner listener callback an empty body. Subclasses may override only the
 * load failure, load and click callbacks; the collapse, expand, display and leave-application
 * callbacks are final, so they always do nothing.
 */
package ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

internal open class NoOpBannerListener : LevelPlayBannerAdViewListener {

    final override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {

    }

    final override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {

    }

    final override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {

    }

    open override fun onAdLoadFailed(error: LevelPlayAdError) {

    }

    final override fun onAdExpanded(adInfo: LevelPlayAdInfo) {

    }

    open override fun onAdLoaded(adInfo: LevelPlayAdInfo) {

    }

    open override fun onAdClicked(adInfo: LevelPlayAdInfo) {

    }

    final override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {

    }
}
