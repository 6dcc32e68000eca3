package app.bidding.pubnative

import ads.core.Price
import ads.hybid.HyBidAdapter
import ads.pricing.SortedAdUnits
import app.solrorel.DalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/**
 * Subclasses supply only dalvaVelConfig; the enabled flag and price-sorted zone ids both come from
 * it.
 */
internal abstract class PubNativeDalvaVelAdapter(
    private val settings: HyBidAdapter
) : SortedAdUnits<String>() {

    final override val adNetwork: AdNetwork
        get() = AdNetwork.PUBNATIVE_DALVAVEL

    /**
     * Initialization state comes from the shared HyBid adapter settings, not from the post-bid
     * config.
     */
    final override val isInitialized: Boolean
        get() = settings.isInitialized

    final override val isEnabled: Boolean
        get() = dalvaVelConfig.isEnabled

    final override val adUnits: SortedMap<Price, String>
        get() = dalvaVelConfig.zoneIds

    abstract override val dalvaVelConfig: DalvaVelConfig

}
