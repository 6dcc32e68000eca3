package app.ads.setup

import ads.config.RewardedConfig
import ads.core.ActivityProviders
import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import coroutines.AdsScope
import io.reactivex.Observable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import lifecycle.ActivityTracker
import mediation.MediatorResult

/**
 * The rewarded format as the game drives it (the interstitial has its controller): while enabled it loads
 * through [load] until an ad is cached, after a failure again after the config's retry delays; the
 * cached ad is shown for a placement of the config, and loading starts again once it ends. The
 * ad's event codes go to [dispatch] (0 = cached), whose states the game gets on [stateStream].
 */
internal class FullscreenManager(
    /** The format's config, as it is now. */
    private val configOf: () -> RewardedConfig,
    private val activityTracker: ActivityTracker,
    val stateStream: Observable<Int>,
    private val dispatch: (Int) -> Unit,
    /** The event codes that end a shown ad: closed, or failed to show. */
    private val endCodes: Set<Int>,
    private val load: suspend (Activity) -> MediatorResult,
) {

    private class Cached(val show: (String, Activity) -> Boolean, val events: Observable<Int>, val destroy: () -> Unit)

    private val config: RewardedConfig get() = configOf()

    @Volatile
    private var enabled = false

    @Volatile
    private var cached: Cached? = null

    private var loading: Job? = null

    @Synchronized
    fun enable() {
        if (!config.isEnabled) return
        enabled = true
        if (cached == null && loading?.isActive != true) startLoading()
    }

    @Synchronized
    fun disable() {
        enabled = false
        loading?.cancel()
        loading = null
    }

    fun isCached(placement: String): Boolean = config.hasPlacement(placement) && cached != null

    /** Cached for the placement, with an activity to show it on. */
    fun isReady(placement: String): Boolean = isCached(placement) && activityTracker.currentActivity() != null

    /** Shows the cached ad for [placement]; false when there is none or it could not be shown. */
    fun show(placement: String): Boolean {
        if (!config.hasPlacement(placement)) return false
        val activity = activityTracker.currentActivity() ?: return false
        val ad = synchronized(this) { cached.also { cached = null } } ?: return false
        ad.events.filter { it != 0 }.takeUntil { it in endCodes }.subscribe(dispatch, {}, {
            ad.destroy()
            synchronized(this) { if (enabled && loading?.isActive != true) startLoading() }
        })
        return ad.show(placement, activity).also { if (!it) ad.destroy() }
    }

    private fun startLoading() {
        loading = AdsScope.main.launch {
            var attempt = 0
            while (enabled) {
                val activity = ActivityProviders.create(activityTracker).await()
                val result = load(activity)
                if (result is MediatorResult.Success) {
                    cached = cachedOf(result.ad)
                    dispatch(0)
                    return@launch
                }
                val delays = config.retryStrategy
                delay(delays.getOrElse(attempt++) { delays.lastOrNull() ?: 0L })
            }
        }
    }

    private fun cachedOf(ad: Any): Cached = when (ad) {
        is RewardedImpl -> Cached(ad::show, ad.stateStream, ad::destroy)
        else -> error("Not a rewarded ad: $ad")
    }
}
