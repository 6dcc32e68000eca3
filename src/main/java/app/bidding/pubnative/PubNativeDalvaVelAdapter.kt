package app.bidding.pubnative

import ads.core.Price
import ads.hybid.HyBidAdapter
import ads.pricing.SortedAdUnits
import app.solrorel.DalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/**
 * Subclasses supply only settings (the post-bid config); the enabled flag and price-sorted zone ids both come from
 * it.
 */
internal abstract class PubNativeDalvaVelAdapter(
    private val network: HyBidAdapter
) : SortedAdUnits<String>() {

    final override val adNetwork: AdNetwork
        get() = AdNetwork.PUBNATIVE_DALVAVEL

    /**
     * Initialization state comes from the shared HyBid adapter settings, not from the post-bid
     * config.
     */
    final override val isInitialized: Boolean
        get() = network.isInitialized

    final override val isEnabled: Boolean
        get() = settings.isEnabled

    final override val adUnits: SortedMap<Price, String>
        get() = settings.zoneIds

    abstract override val settings: DalvaVelConfig

}
