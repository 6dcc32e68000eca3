/*
 * Supplies the services interface from a DI component. The tracker handle and time source are
 * fetched from adapter.core on every read, and analytics comes from the shared Analytics instance.
 */
package app.ads.adapter

import analytics.Analytics
import di.AdsComponent
import services.AdServices as InterstitialSettings
import interstitialconfig.InterstitialConfig
import tracking.TrackerHandle

internal class AdapterSource(
    val config: InterstitialConfig,
    val adapter: AdsComponent,
) : InterstitialSettings {

    override val trackerHandle: TrackerHandle
        get() = adapter.core.tracker()

    override val scope
        get() = adapter.core.timeSource()

    override val analytics
        get() = Analytics.instance
}
