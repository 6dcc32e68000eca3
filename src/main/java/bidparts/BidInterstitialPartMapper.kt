package bidparts

import ads.core.AdFormat
import app.floor.PostBidPartMapper
import com.lorrafen.ads.AdNetwork

/** Unity's interstitial config with MAX as the mediator. */
internal class BidInterstitialPartMapper : PostBidPartMapper(AdNetwork.UNITY, AdFormat.INTERSTITIAL, { it?.unity })
