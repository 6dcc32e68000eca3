package adapters

import ads.core.Price
import ads.pricing.SortedAdUnits
import auction.AuctionAwareConfig
import brivitra.AdMobDalvaVelConfig
import java.util.SortedMap
import provider.NativeConfig

/**
 * A post-bid network's units of one format by price ([dalvaVelConfig]) with their auction settings
 * ([adapterConfig]), both as the network's config has them now; served once the network has started.
 */
internal abstract class BaseAdapter(val config: NativeConfig) : SortedAdUnits<String>() {

    abstract fun adapterConfig(): AuctionAwareConfig

    abstract fun dalvaVelConfig(): AdMobDalvaVelConfig

    override val settings: AuctionAwareConfig get() = adapterConfig()

    override val adUnits: SortedMap<Price, String> get() = dalvaVelConfig().adUnitIds

    override val isEnabled: Boolean get() = config.get().isEnabled && dalvaVelConfig().isEnabled

    override val isInitialized: Boolean get() = config.isInitialized
}
