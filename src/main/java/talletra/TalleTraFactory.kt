package talletra

import app.ironsource.ads.IronSourceBiddingNetwork
import ironsourcepostbid.IronSourceDalvaVelFactory
import ironsourcesettings.IronSourceDalvaVelSettings

internal class TalleTraFactory(network: IronSourceBiddingNetwork) : IronSourceDalvaVelFactory(network) {
    /**
     * Post-bid settings are read from the bidding network's config on every call.
     */
    override fun dalvaVelSettings(): IronSourceDalvaVelSettings = network.config().dalvaVelSettings()
}
