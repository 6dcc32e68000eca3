package app.provider

import ads.core.Price
import ads.pricing.SortedAdUnits
import app.solrorel.DalvaVelConfig as DalvaVelPlacementConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap
import java.util.TreeMap

/** What a post-bid network's units are read from: the network, its format's placement config, its SDK's start. */
class ProviderConfig(
    val adNetwork: AdNetwork,
    val placementConfig: DalvaVelPlacementConfig,
    val isInitialized: () -> Boolean,
)

/** A post-bid network's units (numeric placement ids) by price, from its format's placement config. */
internal abstract class AbstractProvider(val config: ProviderConfig) : SortedAdUnits<Long>() {

    abstract fun getPlacementConfig(): DalvaVelPlacementConfig

    override val settings: DalvaVelPlacementConfig get() = getPlacementConfig()

    override val adUnits: SortedMap<Price, Long>
        get() = getPlacementConfig().zoneIds.mapValuesTo(TreeMap(getPlacementConfig().zoneIds.comparator())) { it.value.toLong() }

    override val adNetwork: AdNetwork get() = config.adNetwork

    override val isEnabled: Boolean get() = getPlacementConfig().isEnabled

    override val isInitialized: Boolean get() = config.isInitialized()
}
