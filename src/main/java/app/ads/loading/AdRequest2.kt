package app.ads.loading

import ads.loader.AdPayload
import banner2.BannerContainer
import impression.ImpressionId

/** A banner post-bid auction's request: the impression, the placement and the container the banners go in. */
class AdRequest2(
    override val impressionId: ImpressionId,
    val placement: String,
    val container: BannerContainer?,
) : AdPayload {
    val auctionId: ImpressionId get() = impressionId
    val listener: String get() = placement
    val impressionLevelTracker: String get() = placement
    val requestId: String get() = placement
}
