package banner

import com.unity3d.services.banners.BannerView

/**
 * Forwards banner clicks and impressions to the owning ad.
 * */
internal class BannerEventRecorder(
    private val owner: BannerAd,
) : BaseBannerListener() {

    override fun onBannerClick(bannerView: BannerView?) {
        owner.tryTransition(2)
    }

    /**
     * Uses the same transition as BannerAd.show(); the result is not checked.
     */
    override fun onBannerShown(bannerView: BannerView?) {
        owner.tryTransition(1)
    }
}
