/*
 * Serves BidMachine's zone ids, sorted by price, for one format. The units come from the format's
 * settings, and availability comes from both the network config and the network's start state.
 */
package ads.bidmachine.adapter

import ads.bidmachine.network.BidMachineBiddingNetwork
import ads.core.Price
import ads.pricing.SortedAdUnits
import app.solrorel.DalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/** BidMachine's units of one format by price, served once its network has started. */
internal abstract class BidMachineAdapter(val network: BidMachineBiddingNetwork) : SortedAdUnits<String>() {

    abstract override val settings: DalvaVelConfig

    /**
     * Zone ids keyed by price serve as the units.
     */
    override val adUnits: SortedMap<Price, String> get() = settings.zoneIds

    override val adNetwork: AdNetwork get() = AdNetwork.BIDMACHINE_DALVAVEL

    /**
     * Both the network's config and this format's settings must be enabled.
     */
    override val isEnabled: Boolean get() = network.config.isEnabled && settings.isEnabled

    override val isInitialized: Boolean get() = network.isInitialized
}
