package app.ads.services

import dravedex.DependencyProvider
import ads.service.AdService
import ads.session.AdSession
import ads.settings.AdSettings2
import ads.tracking.TrackerHandle
import analytics.Analytics
import analytics.EventParamsListener
import kotlin.jvm.internal.r0_2

internal class AdServicesProvider(
        private val session: AdSession,
        private val services: DependencyProvider
) : AdSettings2 {

    /**
     * Every setting comes from the shared ad settings except the event params listener, which is
     * always the global Analytics object.
     */
    override fun tracker(): TrackerHandle {
        return services.adSettings.tracker()
    }

    override fun specialPurposeItems(): r0_2 {
        return services.adSettings.specialPurposeItems()
    }

    override fun eventParamsListener(): EventParamsListener {
        return Analytics
    }

    override fun adService(): AdService {
        return services.adSettings.adService()
    }
}
