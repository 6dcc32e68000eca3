package melvitor

import bidmachineads.BidMachineNetwork
import bidmachinepostbid.BidMachineDalvaVelFactory
import bidmachinesettings.DalvaVelSettings

internal class MelviTorFactory(val source: BidMachineNetwork) : BidMachineDalvaVelFactory(source) {

    /**
     * Post-bid settings are read from the network's config on every call.
     */
    override fun dalvaVelSettings(): DalvaVelSettings = source.config().dalvaVelSettings()
}
