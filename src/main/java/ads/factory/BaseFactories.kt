package ads.factory

import ads.core.Price
import ads.network.context.AdNetworkContext
import ads.pricing.SortedAdUnits
import brivitra.AdMobDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/** A network's interstitial units by price from its post-bid config, served once the network has started. */
internal abstract class BaseInterstitialFactory(val adNetworkContext: AdNetworkContext) : SortedAdUnits<String>() {

    abstract fun dalvaVelConfig(): AdMobDalvaVelConfig

    /** The factories of the network's bidding and loads, on the same context. */
    abstract fun biddingFactory(): BaseBiddingFactory

    abstract fun loaderFactory(): BaseLoaderFactory

    override val settings: AdMobDalvaVelConfig get() = dalvaVelConfig()

    override val adUnits: SortedMap<Price, String> get() = settings.adUnitIds

    override val adNetwork: AdNetwork get() = AdNetwork.fromName("${adNetworkContext.network.adNetwork.name}_DALVAVEL")

    override val isEnabled: Boolean get() = adNetworkContext.config().isEnabled && settings.isEnabled

    override val isInitialized: Boolean get() = adNetworkContext.isInitialized
}

/** The network's post-bid config as its bidding reads it. */
internal abstract class BaseBiddingFactory(val adNetworkContext: AdNetworkContext) {
    abstract fun dalvaVelConfig(): AdMobDalvaVelConfig
}

/** The network's post-bid config as its loads read it. */
internal abstract class BaseLoaderFactory(val adNetworkContext: AdNetworkContext) {
    abstract fun dalvaVelConfig(): AdMobDalvaVelConfig
}
