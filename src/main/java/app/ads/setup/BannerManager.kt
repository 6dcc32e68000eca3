package app.ads.setup

import android.app.Application
import androidx.annotation.Px
import app.banner.BannerConfigImpl
import banner2.BannerContainer
import banner2.BannerPosition
import banner3.BannerHeightController
import banner3.ContextHolder
import lifecycle.ActivityTracker

/**
 * The banner as the game drives it: while enabled, shown for a placement of the config in a
 * container at the top or bottom of the current activity (offset in px), hidden, and its height.
 */
internal class BannerManager(
    private val configOf: () -> BannerConfigImpl,
    private val application: Application,
    private val activityTracker: ActivityTracker,
) {

    private val heights = BannerHeightController(configOf(), application.resources, ContextHolder().apply { context = application })

    @Volatile
    private var enabled = false

    /** Where the banner is on screen, while shown. */
    @Volatile
    var container: BannerContainer? = null
        private set

    fun enable() {
        enabled = configOf().isEnabled
    }

    fun disable() {
        enabled = false
        hide()
    }

    fun show(placement: String, position: BannerPosition, @Px offset: Int) {
        if (!enabled || !configOf().hasPlacement(placement)) return
        val activity = activityTracker.currentActivity() ?: return
        hide()
        container = BannerContainer(activity, position, offset)
    }

    fun hide() {
        container?.detach()
        container = null
    }

    /** The banner's height, within [available] px when given. */
    @Px
    fun height(available: Int? = null): Int = heights.getBannerHeight(application, available)
}
