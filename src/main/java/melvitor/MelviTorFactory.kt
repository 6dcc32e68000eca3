/*
 * Specialises the BidMachine adapter factory for banners. It reads its settings from the network
 * config's banner entry on every access instead of caching them.
 */
package melvitor

import ads.bidmachine.network.BidMachineBiddingNetwork as BidMachineNetwork
import ads.bidmachine.adapter.BidMachineAdapter as BidMachineDalvaVelFactory
import app.solrorel.DalvaVelConfig as DalvaVelSettings

internal class MelviTorFactory(val source: BidMachineNetwork) : BidMachineDalvaVelFactory(source) {

    override val settings: DalvaVelSettings get() = source.config.dalvaVelBannerConfig
}
