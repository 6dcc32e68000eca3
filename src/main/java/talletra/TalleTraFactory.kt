/*
 * Specialises the ironSource adapter factory for banners. It reads its settings from the network
 * config's banner entry afresh on each access.
 */
package talletra

import app.ironsource.ads.IronSourceBiddingNetwork
import ads.ironsource.adapter.IronSourceAdapter as IronSourceDalvaVelFactory
import ads.ironsource.config.IronSourceDalvaVelConfig as IronSourceDalvaVelSettings

internal class TalleTraFactory(network: IronSourceBiddingNetwork) : IronSourceDalvaVelFactory(network) {
    override val settings: IronSourceDalvaVelSettings get() = network.config.dalvaVelBannerConfig
}
