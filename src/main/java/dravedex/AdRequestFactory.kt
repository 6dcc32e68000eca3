/*
 * Builds a banner ad cycle for each request. `create` makes a fresh AdStateTracker on the default
 * tracking source and the floor settings, then passes it to BannerAdCycleImpl with the stored
 * collaborators and the per-call index, adapter and options. The factory changes none of its own
 * state, so calls are independent.
 */
package dravedex

import ads.prefs.AdSettingsStore
import jalritix.AdStateTracker
import app.banner.BannerConfigImpl
import app.banner2.BannerMediator
import banner2.SharedEventHolder
import banner3.BannerHeightController
import adstate.StateSubject
import kotlin.jvm.internal.r0_2
import adloader.AdLoaderImpl
import adconfig.ConfigSource
import bannerrequest.RequestOptions
import r3.BannerAdCycleImpl
import r3.BannerCycle
import bannercycle.BannerCycleCallback
import bannertracking.BannerTrackingSource
import adsession.SessionStore
import floors.FloorSettings

class AdRequestFactory(
    val context: r0_2,
    val butler: AdSettingsStore,
    val lifecycleHandler: BannerConfigImpl,
    val creatorId: BannerMediator,
    val installId: ConfigSource,
    val luckyDayPromoter: AdLoaderImpl,
    val buttons: BannerHeightController,
    val reporter: SessionStore,
    val lines: FloorSettings,
    val collector: SharedEventHolder
) : RequestFactory<BannerCycleCallback> {
    override fun create(
        adIndex: Int,
        networkAdapter: StateSubject,
        placement: RequestOptions
    ): BannerCycle {
        // Each cycle gets its own tracker instance, and the same `lines` floor settings object
        // goes to both the tracker and the cycle.
        val adStateTracker = AdStateTracker(BannerTrackingSource.DEFAULT, lines)
        return BannerAdCycleImpl(
            lifecycleHandler,
            context,
            adIndex,
            creatorId,
            installId,
            luckyDayPromoter,
            networkAdapter,
            placement,
            adStateTracker,
            butler,
            buttons,
            reporter,
            lines,
            collector
        )
    }
}
