/*
 * Runs LevelPlay banner loading for one container at a time. showBanner creates a fixed set of
 * banner views and registers the container. Each loadAd then takes the first view without a load
 * or a loaded ad, sizes it, and suspends until BannerLoadCallback or cancellation ends the load.
 * Keys of busy views live in loadingIds, which BannerLoadCallback, BannerAd destroy and
 * cleanupBanner update. unregister ends waiting loads, destroys every view and shifts the key
 * range, so showBanner must run again before loads can succeed.
 */
package ads.levelplay

import ads.core.AdDisplayType
import adslog.AdsLog
import android.app.Activity
import android.content.res.Resources
import app.banner2.BannerController
import app.banner2.BannerMediatorParams
import app.banner2.LoadError
import app.banner2.UnrecoverableLoadError
import app.compat.isTablet
import banner2.BannerContainer
import banner3.BannerTypeTracker
import adloader.AdResult
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import di.BannerMediatorArgs
import impression.ImpressionId
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.time.Clock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class LevelPlayBannerMediatorManager(
    args: BannerMediatorArgs,
) : BannerController {

    //region Init
    private val initializer = args.network
    /**
     * Read at load start here and at load end in BannerLoadCallback, giving the mapper both times
     * in UTC millis.
     */
    internal val clock: Clock = Clock.systemUTC()
    internal val config = args.adsModule
    private val adapterConfig = args.mediationConfig
    /**
     * Each showBanner keys its maxBanners views after those of earlier ones, so at most two loads
     * run at the same time.
     */
    private val maxBanners = 2
    /**
     * unregister adds maxBanners to this offset, so a new showBanner uses fresh keys, e.g. 1 and
     * 2, then 3 and 4. A late destroyCallback from an old BannerAd then removes only an old key.
     */
    private var keyBase = 0
    private val bannerLimiter = args.adsModule.heightController
    private val emptyFlow = Observable.never<Unit>()
    override fun initResult(): Completable {
        return initializer.resultSubject
    }

    private var listener: BannerContainer? = null
    private var registered = false

    /**
     * Emits 0 at once and 1 after the init Completable completes; an init error ends the stream
     * with that error.
     */
    override val adState: Observable<Int> get() = initResult().andThen(Observable.just(1)).startWith(0)

    /** Emits each banner loaded. */
    internal val loaded = PublishSubject.create<Unit>()

    override fun getLoadedState(): Observable<Unit> = loaded

    override fun isInitialized(): Boolean {
        return initializer.isInitialized
    }

    override fun isReady(): Boolean {
        return isInitialized() && initializer.config.bannerConfig.isEnabled
    }
    //endregion

    //region Load
    private val views = linkedMapOf<Int, LevelPlayBannerAdView>()
    /**
     * Keys of views with a load in flight or a loaded BannerAd. A key leaves on load failure, on
     * cancellation before load, or when its BannerAd is destroyed.
     */
    internal val loadingIds = mutableSetOf<Int>()
    /**
     * Holds each key's latest continuation, so unregister can end loads that are still waiting.
     */
    private val pendingLoads = mutableMapOf<Int, CancellableContinuation<AdResult>>()

    override suspend fun loadAd(
        impressionId: ImpressionId,
        params: BannerMediatorParams,
        bannerTypeTracker: BannerTypeTracker,
    ): AdResult {
        // Taken before the checks and the suspension, so the reported load time spans the whole
        // call.
        val loadStartTime = clock.millis()

        if (!isInitialized()) {
            return UnrecoverableLoadError("Not initialized.")
        }

        if (!initializer.config.bannerConfig.isEnabled) {
            return UnrecoverableLoadError("Disabled.")
        }

        if (!isReady()) {
            return UnrecoverableLoadError("Limited.")
        }

        // Before showBanner or after unregister this fails as unrecoverable. A missing container
        // or position below gives a plain LoadError instead.
        if (!registered) {
            return UnrecoverableLoadError("Not registered.")
        }

        val listener = listener
        if (listener == null) {
            return LoadError("Not registered.", null)
        }
        val bottomNav = listener.position
        if (bottomNav == null) {
            return LoadError("Not registered.", null)
        }

        // First banner view that is not busy loading
        val entry = views.entries.firstOrNull { it.key !in loadingIds }
        // views keeps insertion order, so the lowest free key wins. With keys 1 and 2 and key 1
        // busy, view 2 is used. With both busy, the call fails with No Loader.
        if (entry == null) {
            return LoadError("No Loader.", null)
        }

        val bannerNumber = entry.key
        val banner = entry.value

        // Tablets ask for an adaptive size at width 728, or a custom 728x90 if that returns null.
        // Adaptive mode uses the cached width. All other cases use the standard BANNER size.
        listener.doOnSized { view ->
            val adSize = when {
                view.context.isTablet() -> {
                    LevelPlayAdSize.createAdaptiveAdSize(
                        view.context,
                        728
                    )
                        ?: LevelPlayAdSize.createCustomSize(
                            728,
                            90
                        )
                }

                bannerLimiter.isAdaptiveFor(AdDisplayType.MEDIATOR) -> {
                    // The cached width is taken as pixels and divided by the system density, e.g.
                    // 1080 at density 2.75 gives 392.
                    val width = bannerLimiter.resolveCachedSize(
                        { bannerLimiter.fixedEnabled }
                    ).width

                    // A thrown exception or a null adaptive size both fall back to BANNER.
                    kotlin.runCatching {
                        val adaptiveSize = LevelPlayAdSize.createAdaptiveAdSize(
                            view.context,
                            Resources.getSystem().displayMetrics.run { (width / density).toInt() }
                        )
                        adaptiveSize ?: LevelPlayAdSize.BANNER
                    }.getOrDefault(LevelPlayAdSize.BANNER)
                }

                else -> {
                    LevelPlayAdSize.BANNER
                }
            }

            val sizeLog = AdsLog.instance
            if (sizeLog.isEnabled) {
                sizeLog.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] LP banner size $adSize")
            }
            banner.setAdSize(adSize)
        }

        val prepareLog = AdsLog.instance
        if (prepareLog.isEnabled) {
            prepareLog.logger.log(
                Level.FINE,
                "[LevelPlayBannerMediatorManager] prepare banner view #${bannerNumber}"
            )
        }

        // The key is marked busy before suspending, so a concurrent loadAd picks another view or
        // fails.
        loadingIds.add(bannerNumber)
        // Network data is sent only when a context info is available.
        adapterConfig.loadContextInfo()?.let { contextInfo ->
            val bidResponse = adapterConfig.networkSettings().bidResponse()
            initializer.sendNetworkData(
                IronSource.AD_UNIT.BANNER,
                bidResponse,
                contextInfo
            )
        }

        // isLoading is shared by the callback and the cancellation handler. Whichever runs first
        // decides whether cleanup still applies.
        return suspendCancellableCoroutine { continuation ->
            val isLoading = AtomicBoolean(true)
            pendingLoads[bannerNumber] = continuation
            val callback = BannerLoadCallback(
                loaded = isLoading,
                continuation = continuation,
                manager = this,
                loadStart = loadStartTime,
                id = impressionId,
                params = params,
                position = bottomNav,
                view = banner,
                index = bannerNumber,
            )
            // Cancelling the caller before a load succeeds frees the view. After success the flag
            // is false and cleanup does nothing.
            continuation.invokeOnCancellation {
                cleanupBanner(isLoading, banner, bannerNumber)
            }
            // The listener must be set before resuming and loading, or this load's results would
            // reach an older listener.
            banner.setBannerListener(callback)
            val loadLog = AdsLog.instance
            if (loadLog.isEnabled) {
                loadLog.logger.log(
                    Level.FINE,
                    "[LevelPlayBannerMediatorManager] banner #${bannerNumber} resume/load"
                )
            }
            banner.resumeAutoRefresh()
            banner.loadAd()
        }
    }

    internal fun cleanupBanner(
        loaded: AtomicBoolean,
        view: LevelPlayBannerAdView,
        index: Int
    ) {
        // A false flag means the load succeeded and the view now belongs to a BannerAd.
        if (!loaded.get()) {
            return
        }

        val log = AdsLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] cleanup banner #$index")
        }
        // Pausing, detaching and freeing the key together leave the view ready for another loadAd.
        view.pauseAutoRefresh()
        view.setBannerListener(null)
        loadingIds.remove(index)
    }
    //endregion

    //region Show
    override fun showBanner(
        activity: Activity,
        container: BannerContainer,
    ) {
        // A second call while registered is ignored, so the container never gets extra views.
        if (registered) {
            val log = AdsLog.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.WARNING,
                    "[LevelPlayBannerMediatorManager] MediatorManager already registered"
                )
            }
            return
        }

        // Keys run from keyBase + 1 to keyBase + maxBanners, e.g. 1 and 2 on the first
        // registration.
        for (index in 1..maxBanners) {

            val log = AdsLog.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "[LevelPlayBannerMediatorManager] creating a new banner view #${index}"
                )
            }

            val view = LevelPlayBannerAdView(
                activity,
                initializer.config.bannerConfig.adUnitId
            )
            views[keyBase + index] = view

            container.addBannerView(view)
        }

        // These are set last; loadAd rejects calls until both are in place.
        listener = container
        registered = true
    }

    override fun isBannerShown(): Boolean {
        return registered
    }
    //endregion

    //region Destroy
    override fun events(): Observable<Unit> {
        // The stream never emits or completes.
        @Suppress("UNCHECKED_CAST")
        return emptyFlow as Observable<Unit>
    }

    /**
     * Ends pending loads, removes and destroys every view, forgets the container and clears
     * loadingIds.
     */
    override fun unregister() {
        registered = false
        // Waiting loadAd calls return a LoadError instead of hanging. The isActive check skips
        // those already resumed or cancelled.
        pendingLoads.values.forEach { if (it.isActive) it.resume(LoadError("Not registered.", null)) }
        pendingLoads.clear()
        views.values.forEach { banner ->
            listener?.removeBannerView(banner)
            banner.setBannerListener(null)
            banner.destroy()
        }
        listener = null
        views.clear()
        loadingIds.clear()
        // This moves the next registration's keys past all keys used so far.
        keyBase += maxBanners
    }
    //endregion
}
