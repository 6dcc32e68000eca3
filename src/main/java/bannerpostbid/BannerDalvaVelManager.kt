package bannerpostbid

import ads.ad.Ad
import ads.core.AdFormat
import ads.core.Price
import ads.postbid.auction.AdAuction
import ads.postbid.auction.AuctionFactory
import ads.postbid.auction.AuctionResult
import ads.postbid.auction.PriorityCondition
import app.ads.loading.AdRequest2
import app.dalvavel.DalvaVelTracker
import banner2.BannerAd
import banner2.BannerContainer
import dalvavel.DalvaVelConfig
import impression.ImpressionId

/**
 * The banners' post-bid auction: its networks' loaders ([auctionFactory]) load banners into the
 * container shown last; bidded at [price] when the mediator gave one, within the config's auction timeout.
 */
class BannerDalvaVelManager internal constructor(
    private val config: DalvaVelConfig,
    private val auctionFactory: AuctionFactory<Ad, AdRequest2>,
    private val tracker: DalvaVelTracker,
) {
    @Volatile
    var container: BannerContainer? = null

    val isEnabled: Boolean get() = config.isEnabled

    suspend fun requestDalvaVel(impressionId: ImpressionId, placementId: String, price: Price?): AuctionResult<BannerAd> {
        if (!config.isEnabled) return AuctionResult.Fail("Disabled.")
        val condition = PriorityCondition()
        val bidMode = price != null
        val flow = auctionFactory.createAuction(
            impressionId, condition, price, AdRequest2(impressionId, placementId, container), config.auctionTimeout, bidMode,
        )
        return when (val result = AdAuction(AdFormat.BANNER, flow, impressionId, condition, config.auctionTimeout, bidMode, tracker).start()) {
            is AuctionResult.Success -> {
                // The winner's banner is used up: its network loads afresh in the next auction.
                auctionFactory.onNetworkSelected(result.adNetwork)
                AuctionResult.Success(result.ad as BannerAd, result.adNetwork, result.tracking)
            }
            is AuctionResult.Fail -> result
        }
    }
}
