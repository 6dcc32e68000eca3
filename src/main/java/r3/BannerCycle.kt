package r3

import banner2.BannerAd
import ads.core.Price
import app.banner.BannerConfigImpl
import impression.ImpressionData
import kotlinx.coroutines.CoroutineScope

/**
 * Shared surface of a banner cycle: status flags, the current banner, and configuration setters.
 */
internal interface BannerCycle {
    val isRequested: Boolean
    val isLoading: Boolean
    val isReady: Boolean
    val isAttached: Boolean
    val banner: BannerAd?
    val adInfo: ImpressionData?
    val scope: CoroutineScope

    fun setVisible(value: Boolean)
    fun canLoad(): Boolean
    fun setBidRequest(bidRequest: Price?)
    fun setPlacementId(placementId: String)
    fun setCallback(config: BannerConfigImpl)
    fun destroy()
}
