package bidparts

import ads.core.AdFormat
import app.floor.PostBidPartMapper
import com.lorrafen.ads.AdNetwork

/** Unity's rewarded config with MAX as the mediator. */
internal class BidRewardedPartMapper : PostBidPartMapper(AdNetwork.UNITY, AdFormat.REWARDED, { it?.unity })
