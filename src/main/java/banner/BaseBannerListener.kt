/*
 * A listener whose every callback does nothing, so subclasses override only the events they need.
 */
package banner

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

internal open class BaseBannerListener : BannerView.IListener {
    /**
     * Declared final, so no subclass can react when the banner leaves the application.
     */
    final override fun onBannerLeftApplication(bannerView: BannerView?) {}

    override fun onBannerLoaded(bannerView: BannerView?) {}

    override fun onBannerClick(bannerView: BannerView?) {}

    override fun onBannerFailedToLoad(
        bannerView: BannerView?,
        errorInfo: BannerErrorInfo?,
    ) {}

    override fun onBannerShown(bannerView: BannerView?) {}
}
