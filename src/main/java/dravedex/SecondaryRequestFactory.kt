/*
 * Builds precache banner cycles. Each `create` call makes a fresh AdStateTracker on the default
 * tracking source and the floor settings, then hands it to BannerPrecacheDalvaVelCycleImpl with
 * the stored collaborators and the call's index, adapter and options. Unlike AdRequestFactory, it
 * passes no mediator, session store or event holder.
 */
package dravedex

import ads.prefs.AdSettingsStore
import jalritix.AdStateTracker
import app.banner.BannerConfigImpl
import banner3.BannerHeightController
import kotlin.jvm.internal.r0_2
import adloader.AdLoaderImpl
import adconfig.ConfigSource
import bannerrequest.RequestOptions
import adstate.StateSubject
import r3.BannerCycle
import bannercycle.BannerPrecacheCycleCallback
import r3.BannerPrecacheDalvaVelCycleImpl
import bannertracking.BannerTrackingSource
import floors.FloorSettings

class SecondaryRequestFactory(
    val scope: r0_2,
    val settings: AdSettingsStore,
    val repository: BannerConfigImpl,
    val config: ConfigSource,
    val loader: AdLoaderImpl,
    val cache: BannerHeightController,
    val eventBus: FloorSettings
) : RequestFactory<BannerPrecacheCycleCallback> {
    override fun create(
        adIndex: Int,
        networkAdapter: StateSubject,
        placement: RequestOptions
    ): BannerCycle {
        // `eventBus` holds FloorSettings, not an event bus; it feeds only this tracker and is not
        // passed to the cycle.
        val adStateTracker = AdStateTracker(BannerTrackingSource.DEFAULT, eventBus)
        // Arguments are positional; their order must match the BannerPrecacheDalvaVelCycleImpl
        // constructor.
        return BannerPrecacheDalvaVelCycleImpl(
            repository,
            scope,
            adIndex,
            config,
            loader,
            networkAdapter,
            placement,
            adStateTracker,
            settings,
            cache
        )
    }
}
