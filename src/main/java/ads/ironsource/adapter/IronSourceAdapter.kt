/*
 * Exposes one format's IronSource demand-only instances as price-sorted ad units; a subclass
 * chooses the format by supplying its settings.
 */
package ads.ironsource.adapter

import ads.core.Price
import ads.ironsource.config.IronSourceDalvaVelConfig
import ads.pricing.SortedAdUnits
import app.ironsource.ads.IronSourceBiddingNetwork
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/** IronSource's demand-only instances of one format by price, served once its network has started. */
internal abstract class IronSourceAdapter(val network: IronSourceBiddingNetwork) : SortedAdUnits<String>() {

    abstract override val settings: IronSourceDalvaVelConfig

    /**
     * Rebuilt on every read from the config's map and ordered by Price's natural order.
     */
    override val adUnits: SortedMap<Price, String> get() = settings.instanceIds.toSortedMap()

    override val adNetwork: AdNetwork get() = AdNetwork.IRONSOURCE_DALVAVEL

    /**
     * Needs both the network's config and this format's settings enabled.
     */
    override val isEnabled: Boolean get() = network.config.isEnabled && settings.isEnabled

    override val isInitialized: Boolean get() = network.isInitialized
}
