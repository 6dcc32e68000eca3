package app.ads.setup

import android.app.Application
import androidx.annotation.Px
import app.banner.BannerConfigImpl
import app.banner2.BannerMediator
import banner2.BannerContainer
import banner2.BannerPosition
import banner3.BannerHeightController
import banner3.BannerTypeTracker
import ads.core.Price
import ads.prefs.AdSettingsStore
import bannercycle.BannerPrecacheCycleCallback
import bannercycle.RetryStrategy
import bannercycle.WaterfallTracker
import bannerlog.LoggerHolder
import bannerpostbid.BannerDalvaVelManager
import coroutines.AdsScope
import jalritix.AdStateTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lifecycle.ActivityTracker
import kotlinx.coroutines.Job
import r3.BannerAdCycleImpl
import r3.BannerPrecacheDalvaVelCycleImpl
import r3.BaseBannerCycle
import r3.BannerCycle

/**
 * The banner as the game drives it: while enabled, shown for a placement of the config in a
 * container at the top or bottom of the current activity (offset in px), loaded there by a banner
 * cycle (the mediator, then the post-bid auction; again after the retry delay when none came),
 * hidden, and its height. A banner shown for its refresh time (the config's step for the banners
 * seen so far, by its network) is replaced: by the post-bid auction above its price within the
 * precache time (the precache cycle), else by a new load.
 */
internal class BannerManager(
    private val configOf: () -> BannerConfigImpl,
    private val application: Application,
    private val activityTracker: ActivityTracker,
    private val mediator: BannerMediator,
    private val heights: BannerHeightController,
    private val dalvaVel: BannerDalvaVelManager,
    private val store: AdSettingsStore,
) : BannerPrecacheCycleCallback {

    @Volatile
    private var enabled = false

    /** Where the banner is on screen, while shown. */
    @Volatile
    var container: BannerContainer? = null
        private set

    /** The cycle whose banner is on screen. */
    private var cycle: BaseBannerCycle? = null

    /** The cycle loading the banner that replaces it. */
    private var next: BaseBannerCycle? = null

    private var refresh: Job? = null

    fun enable() {
        enabled = configOf().isEnabled
    }

    fun disable() {
        enabled = false
        hide()
    }

    fun show(placement: String, position: BannerPosition, @Px offset: Int) {
        val config = configOf()
        if (!enabled || !config.hasPlacement(placement)) return
        val activity = activityTracker.currentActivity() ?: return
        hide()
        val box = BannerContainer(activity, position, offset)
        container = box
        dalvaVel.container = box
        mediator.showBanner(activity, box)
        cycle = loadCycle(config, placement).apply {
            setVisible(true)
            start()
        }
    }

    private fun loadCycle(config: BannerConfigImpl, placement: String) = BannerAdCycleImpl(
        config, AdsScope.main, 0, mediator, dalvaVel, AdStateTracker(LoggerHolder.log, null), heights,
        BannerTypeTracker(), WaterfallTracker(), RetryStrategy(config.retryStrategy), this,
    ).apply { setPlacementId(placement) }

    fun hide() {
        refresh?.cancel()
        next?.destroy()
        next = null
        cycle?.destroy()
        cycle = null
        container?.detach()
        container = null
        dalvaVel.container = null
    }

    /** The banner's height, within [available] px when given. */
    @Px
    fun height(available: Int? = null): Int = heights.getBannerHeight(application, available)

    override fun onLoaded(cycle: BannerCycle) {
        val banner = cycle.banner ?: return
        banner.adjustHeight(heights)
        if (cycle === next) {
            // The refresh's banner takes the shown one's place.
            this.cycle?.destroy()
            this.cycle = next
            next = null
            cycle.setVisible(true)
        }
        if (cycle !== this.cycle) return
        store.bannerImpressionCount++
        val config = configOf()
        val rate = config.refreshStrategy.last { it.switchBarrier <= store.bannerImpressionCount }
        refresh?.cancel()
        refresh = AdsScope.main.launch {
            delay(rate.getTimeShowMillis(banner.impressionData.network))
            val placement = (cycle as BaseBannerCycle).placementId
            next = if (config.dalvaVelConfig.isEnabled) {
                BannerPrecacheDalvaVelCycleImpl(
                    config, AdsScope.main, 0, dalvaVel, AdStateTracker(LoggerHolder.log, null), heights, BannerTypeTracker(),
                    RetryStrategy(config.retryStrategy), rate.precacheTimeLoadMillis, this@BannerManager,
                ).apply {
                    setPlacementId(placement)
                    setBidRequest(Price(banner.impressionData.revenue))
                    start()
                }
            } else {
                loadCycle(config, placement).apply { start() }
            }
        }
    }

    override fun onFailed(cycle: BannerCycle, error: String, retryDelayMillis: Long) {
        if (cycle === next && cycle is BannerPrecacheDalvaVelCycleImpl) {
            // No post-bid banner above the shown one: a new load replaces it.
            next = loadCycle(cycle.config, cycle.placementId).apply { start() }
            return
        }
        AdsScope.main.launch {
            delay(retryDelayMillis)
            if (cycle === this@BannerManager.cycle || cycle === next) (cycle as BannerAdCycleImpl).start()
        }
    }
}
