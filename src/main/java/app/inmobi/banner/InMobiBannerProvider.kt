/*
 * Supplies the placement config from the ProviderConfig held by its AbstractProvider base.
 */
package app.inmobi.banner

import app.provider.AbstractProvider
import app.provider.ProviderConfig
import app.solrorel.DalvaVelConfig as DalvaVelPlacementConfig

internal class InMobiBannerProvider(config: ProviderConfig) : AbstractProvider(config) {

    override fun getPlacementConfig(): DalvaVelPlacementConfig {
        return config.placementConfig
    }
}
