package app.ads.sdk

import analytics.Analytics
import analytics.EventParamsListener
import app.ads.config.SdkConfig
import dravedex.DependencyProvider
import app.ads.settings.AdSettings2
import app.ads.network.AdNetworkSettings
import app.consent.purposes.SpecialPurposeItemData
import app.tracking.TrackerHandle

/**
 * Adapts the dependency provider to AdSettings2; every getter reads through services.sdk at call
 * time, so nothing is cached here.
 */
internal class AdNetworkDependencies(
    val animationsConfig: SdkConfig,
    private val services: DependencyProvider
) : AdSettings2 {

    override fun trackerHandle(): TrackerHandle {
        return services.sdk.trackerHandle()
    }

    override fun specialPurposeItems(): SpecialPurposeItemData {
        return services.sdk.specialPurposeItems()
    }

    /**
     * Always returns the shared Analytics object.
     */
    override fun eventParams(): EventParamsListener {
        return Analytics
    }

    override fun networkSettings(): AdNetworkSettings {
        return services.sdk.networkSettings()
    }
}
