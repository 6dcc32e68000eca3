package factory

import ads.core.Price
import ads.network.init.BaseAdNetworkWrapper
import ads.pricing.SortedAdUnits
import app.solrorel.DalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/**
 * A post-bid network's units of one format by price ([createAdapter]), served once its network
 * ([provider]) has started.
 */
internal abstract class BaseAdFactory(val provider: BaseAdNetworkWrapper<*>) : SortedAdUnits<String>() {

    /** The format's post-bid placement in the network's current config. */
    abstract fun createAdapter(): DalvaVelConfig

    override val settings: DalvaVelConfig get() = createAdapter()

    override val adUnits: SortedMap<Price, String> get() = settings.zoneIds

    override val adNetwork: AdNetwork get() = AdNetwork.fromName("${provider.adNetwork.name}_DALVAVEL")

    override val isEnabled: Boolean get() = provider.config.isEnabled && settings.isEnabled

    override val isInitialized: Boolean get() = provider.isInitialized
}
