package app.ads.setup

import android.app.Application
import androidx.annotation.Px
import app.banner.BannerConfigImpl
import app.banner2.BannerMediator
import banner2.BannerContainer
import banner2.BannerPosition
import banner3.BannerHeightController
import banner3.BannerTypeTracker
import bannercycle.BannerCycleCallback
import bannercycle.RetryStrategy
import bannercycle.WaterfallTracker
import bannerlog.LoggerHolder
import bannerpostbid.BannerDalvaVelManager
import coroutines.AdsScope
import jalritix.AdStateTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lifecycle.ActivityTracker
import r3.BannerAdCycleImpl
import r3.BannerCycle

/**
 * The banner as the game drives it: while enabled, shown for a placement of the config in a
 * container at the top or bottom of the current activity (offset in px), loaded there by a banner
 * cycle (the mediator, then the post-bid auction; again after the retry delay when none came),
 * hidden, and its height.
 */
internal class BannerManager(
    private val configOf: () -> BannerConfigImpl,
    private val application: Application,
    private val activityTracker: ActivityTracker,
    private val mediator: BannerMediator,
    private val heights: BannerHeightController,
    private val dalvaVel: BannerDalvaVelManager,
) : BannerCycleCallback {

    @Volatile
    private var enabled = false

    /** Where the banner is on screen, while shown. */
    @Volatile
    var container: BannerContainer? = null
        private set

    private var cycle: BannerAdCycleImpl? = null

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
        cycle = BannerAdCycleImpl(
            config, AdsScope.main, 0, mediator, dalvaVel, AdStateTracker(LoggerHolder.log, null), heights,
            BannerTypeTracker(), WaterfallTracker(), RetryStrategy(config.retryStrategy), this,
        ).apply {
            setPlacementId(placement)
            setVisible(true)
            start()
        }
    }

    fun hide() {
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
        (cycle as BannerAdCycleImpl).banner?.adjustHeight(heights)
    }

    override fun onFailed(cycle: BannerCycle, error: String, retryDelayMillis: Long) {
        AdsScope.main.launch {
            delay(retryDelayMillis)
            if (cycle === this@BannerManager.cycle) (cycle as BannerAdCycleImpl).start()
        }
    }
}
