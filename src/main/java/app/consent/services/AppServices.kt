/*
 * Exposes the provider inside AppSettings through the services interface imported as
 * InterstitialSettings: trackerHandle and scope go through settings.provider on every read, and
 * analytics always returns the shared Analytics object.
 */
package app.consent.services

import analytics.Analytics
import analytics.EventParamsListener
import services.AdServices as InterstitialSettings
import app.ironsource.ads.LevelPlayNetwork
import app.settings.AppSettings
import app.storage.Storage
import tracking.TrackerHandle
import java.time.Clock

internal class AppServices(
    val config: LevelPlayNetwork,
    val storage: Storage,
    val settings: AppSettings
) : InterstitialSettings {

    override val trackerHandle: TrackerHandle get() {
        return settings.provider.trackerHandle
    }

    override val scope: Clock get() {
        return settings.provider.scope
    }

    override val analytics: EventParamsListener get() {
        return Analytics
    }
}
