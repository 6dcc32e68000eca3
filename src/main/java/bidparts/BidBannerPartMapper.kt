package bidparts

import ads.core.AdFormat
import app.floor.PostBidPartMapper
import com.lorrafen.ads.AdNetwork

/** Unity's banner config with MAX as the mediator. */
internal class BidBannerPartMapper : PostBidPartMapper(AdNetwork.UNITY, AdFormat.BANNER, { it?.unity })
