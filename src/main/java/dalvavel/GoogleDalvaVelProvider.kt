package dalvavel

import ads.pricing.SortedAdUnits
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap
import app.solrorel.DalvaVelConfig
import ads.network.init.BaseAdNetworkWrapper
import ads.core.Price

/**
 * isEnabled and adUnits read settings on every access.
 */
internal abstract class GoogleDalvaVelProvider(private val network: BaseAdNetworkWrapper<*>) :
    SortedAdUnits<String>() {

    abstract override val settings: DalvaVelConfig

    final override val adNetwork: AdNetwork = AdNetwork.GOOGLE_AD_MANAGER_DALVAVEL

    final override val isEnabled: Boolean
        get() = settings.isEnabled

    /**
     * Depends on the network's start, not on settings.
     */
    final override val isInitialized: Boolean
        get() = network.isInitialized

    final override val adUnits: SortedMap<Price, String>
        get() = settings.zoneIds
}
