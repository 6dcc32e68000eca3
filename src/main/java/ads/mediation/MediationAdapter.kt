package ads.mediation

import dravedex.DependencyProvider
import ads.mediation.settings.AdSettings2
import ads.metrics.AdMetrics
import ads.tracking.TrackerHandle
import analytics.Analytics
import analytics.EventParamsListener
import banner.BannerAdFactory
import kotlin.jvm.internal.r0_2

/**
 * Each getter reads handler.providerDi on every access rather than caching it. State is always the
 * shared Analytics instance.
 */
internal class MediationAdapter(
    private val loader: BannerAdFactory,
    private val handler: DependencyProvider
) : AdSettings2 {

    override val info: TrackerHandle
        get() = handler.providerDi.tracker

    override val status: r0_2
        get() = handler.providerDi.settings

    override val state: EventParamsListener
        get() = Analytics.instance

    override val metrics: AdMetrics
        get() = handler.providerDi.metrics
}
