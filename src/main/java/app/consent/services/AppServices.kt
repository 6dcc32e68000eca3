package app.consent.services

import analytics.Analytics
import analytics.EventParamsListener
import app.ads.interstitial.InterstitialSettings
import app.ironsource.ads.LevelPlayNetwork
import app.settings.AppSettings
import app.storage.Storage
import app.tracking.TrackerHandle
import app.consent.purposes.SpecialPurposeItemData

/**
 * Adapts app settings to InterstitialSettings; tracker and special purpose data are fetched from
 * settings.provider on every call.
 */
internal class AppServices(
    val config: LevelPlayNetwork,
    val storage: Storage,
    val settings: AppSettings
) : InterstitialSettings {

    override fun trackerHandle(): TrackerHandle {
        return settings.provider.trackerHandle()
    }

    override fun specialPurposeItems(): SpecialPurposeItemData {
        return settings.provider.specialPurposeItems()
    }

    /**
     * Always returns the shared Analytics object as the event parameter source.
     */
    override fun eventParams(): EventParamsListener {
        return Analytics
    }
}
