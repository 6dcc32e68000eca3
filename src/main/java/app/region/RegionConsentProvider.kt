package app.region

import analytics.Analytics
import app.analytics.events.CompositeEventListener
import providers.LatStateProvider
import providers.RegionSourceProvider

internal class RegionConsentProvider(
    private val configProvider: CompositeEventListener,
    private val regionSourceProvider: RegionSourceProvider,
    private val latStateProvider: LatStateProvider
) {

    /**
     * Runs on every construction, so Analytics is set up before this instance is used.
     */
    init {
        // Touches the analytics singleton so that it gets initialised.
        Analytics
    }
}
