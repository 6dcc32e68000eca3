/*
 * Forwards banner clicks from the BidMachine SDK to the owning ad as a transition request.
 */
package melvitor

import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener

internal class MelviTorClickListener(
    private val bannerAd: MelviTorAd,
) : SimpleBannerListener() {

    override fun onAdClicked(ad: BannerView) {
        // 2: click
        bannerAd.tryTransition(2)
    }
}
