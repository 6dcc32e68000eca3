/*
 * Registered once with a BannerView; it forwards each callback to a replaceable delegate. The
 * loader points it at BannerLoadCallback, BannerAd later swaps in its recorder, and a null
 * delegate drops all callbacks.
 */
package banner

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

/**
 * Banner listener wrapper that allows to create and substitute the listener as [delegate] later.
 * */
internal class DelegatingBannerListener : BannerView.IListener {
    /**
     * Set to null before the view is destroyed, so callbacks arriving afterwards go nowhere.
     */
    var delegate: BaseBannerListener? = null

    /**
     * Left-application events are never forwarded, which matches the final no-op in the base
     * listener.
     */
    override fun onBannerLeftApplication(bannerView: BannerView?) {}

    override fun onBannerLoaded(bannerView: BannerView?) {
        delegate?.onBannerLoaded(bannerView)
    }

    override fun onBannerClick(bannerView: BannerView?) {
        delegate?.onBannerClick(bannerView)
    }

    override fun onBannerFailedToLoad(
        bannerView: BannerView?,
        errorInfo: BannerErrorInfo?,
    ) {
        delegate?.onBannerFailedToLoad(bannerView, errorInfo)
    }

    override fun onBannerShown(bannerView: BannerView?) {
        delegate?.onBannerShown(bannerView)
    }
}
