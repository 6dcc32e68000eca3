package app.ads.setup

import ads.ad.Ad
import ads.core.AdFormat
import ads.core.Price
import ads.dalvavel.auction.DalvaVelAuctionLoader
import ads.loader.AdPayload
import ads.postbid.PostBidRequest
import ads.postbid.auction.AdAuction
import ads.postbid.auction.AuctionResult
import ads.postbid.auction.PriorityCondition
import android.app.Activity
import dalvavel.DalvaVelConfig
import impression.ImpressionId
import mediation.MediatorResult

/**
 * A fullscreen format's post-bid auction, run after the mediator's load while the format's post-bid
 * config is on: bidding above the mediator's price (the config's minimum price without a mediated
 * ad). The post-bid ad wins over the mediated one, which is released; without one the mediator's
 * result stands. The interstitial controller runs the auction itself ([runAuction]).
 */
internal class FullscreenPostBid(
    private val format: AdFormat,
    private val configOf: () -> DalvaVelConfig,
    private val auction: DalvaVelAuctionLoader<Ad, AdPayload>,
) {

    suspend fun load(activity: Activity, impressionId: ImpressionId, mediated: MediatorResult): MediatorResult {
        val config = configOf()
        if (!config.isEnabled) return mediated
        val success = mediated as? MediatorResult.Success
        val result = runAuction(activity, impressionId, success?.price ?: Price(config.minPrice), bidMode = success != null)
        if (result !is AuctionResult.Success) return mediated
        (success?.ad as? Ad)?.destroy()
        return MediatorResult.Success(result.ad, null, Price(result.ad.getAdInfo().revenue))
    }

    /**
     * The auction above [request], in bid mode above a mediated ad's price. The winner's network
     * loads afresh in the next auction: its ad is used up.
     */
    suspend fun runAuction(activity: Activity, impressionId: ImpressionId, request: Price, bidMode: Boolean = true): AuctionResult<Ad> {
        val config = configOf()
        val condition = PriorityCondition()
        val flow = auction.createAuction(
            impressionId, condition, request, PostBidRequest(activity, impressionId), config.auctionTimeout, bidMode,
        )
        return AdAuction(format, flow, impressionId, condition, config.auctionTimeout, bidMode, auction.attemptTracker).start()
            .also { if (it is AuctionResult.Success) auction.onNetworkSelected(it.adNetwork) }
    }
}
