/*
 * Successful result carrying the loaded banner. Metadata is always null, and toString shows only
 * the banner's network name in upper case.
 */
package app.banner2

import adloader.AdResult
import ads.core.Price
import app.ads.waterfall.WaterfallInfo
import banner2.AbstractBannerAd

data class LoadSuccess(
    override val ad: AbstractBannerAd,
    override val waterfallInfo: WaterfallInfo?
) : AdResult.AdResultWithAd {

    override val metadata: Price?
        get() = null

    override fun toString(): String {
        return "Success: ${ad.impressionData.network.value.uppercase()}"
    }
}
