/*
 * Reports each click on a loaded banner view to its BannerAd as tryTransition(2).
 */
package ads.levelplay

import com.unity3d.mediation.LevelPlayAdInfo

internal class BannerClickListener(
    private val banner: BannerAd
) : NoOpBannerListener() {

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        banner.tryTransition(2)
    }
}
