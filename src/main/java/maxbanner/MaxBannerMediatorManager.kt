/*
 * Loads MAX banners for the banner controller, one suspending call per load, and reports MAX's
 * start state from the shared provider. showBanner must come first: it stores the activity
 * (weakly) and the container that loadAd needs, and unregister clears them. Each load builds a
 * fresh view and adds it to the container. The load then resumes with LoadSuccess wrapping a
 * MaxBannerAd, or with LoadError once the view is removed and destroyed.
 */
package maxbanner

import adloader.AdResult
import ads.core.AdDisplayType
import ads.core.AdFormat
import adslog.AdsLog
import android.app.Activity
import app.ads.max.AdImpressionEvent
import app.banner2.BannerController
import app.banner2.BannerMediatorParams
import app.banner2.LoadError
import app.banner2.LoadSuccess
import app.banner2.UnrecoverableLoadError
import app.compat.LocaleUtils
import banner2.BannerContainer
import banner3.BannerTypeTracker
import callbacks.AdCallbacks
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import impression.ImpressionId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.time.Clock
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import max.toEventWaterfall
import max.toLocalExtraParameter
import maxamazon.MaxAmazonBannerInitializer

/**
 * Banners through AppLovin MAX: each load makes a banner view (a leaderboard on tablets) in the
 * container, hidden until its ad is shown, with the ad unit's extras, the price ceiling and the
 * request's floor (without bidding) and the Amazon bid; auto refresh is off, the cycles reload.
 */
internal class MaxBannerMediatorManager(
    private val amazonBannerInitializer: MaxAmazonBannerInitializer,
) : BannerController {

    /**
     * The provider's config is read again at each load, so a config swapped between loads applies
     * from the next one.
     */
    private val provider = amazonBannerInitializer.bannerSettings
    /**
     * UTC millis mark each load's start and its ad's load time for the impression event.
     */
    private val clock = Clock.systemUTC()
    /**
     * Emits once per successful load, with no replay: only subscribers present at that time see
     * it.
     */
    private val loaded = PublishSubject.create<Unit>()
    /**
     * Held weakly so a stored activity does not outlive its screen; loadAd treats a cleared one as
     * not registered.
     */
    private var activity = WeakReference<Activity?>(null)
    private var container: BannerContainer? = null

    override val adState: Observable<Int> get() = provider.stateEvents

    override fun getLoadedState(): Observable<Unit> = loaded

    override fun initResult(): Completable = provider.resultSubject

    /**
     * The stream never emits or completes.
     */
    override fun events(): Observable<Unit> = Observable.never()

    override fun isInitialized(): Boolean = provider.isInitialized

    /**
     * Ready needs both the SDK started and banners enabled in the current config.
     */
    override fun isReady(): Boolean = isInitialized() && provider.config.bannerConfig.isEnabled

    override fun showBanner(activity: Activity, bannerContainer: BannerContainer) {
        this.activity = WeakReference(activity)
        container = bannerContainer
    }

    /**
     * True from showBanner until unregister, whether or not an ad is loaded.
     */
    override fun isBannerShown(): Boolean = container != null

    override suspend fun loadAd(
        impressionId: ImpressionId,
        params: BannerMediatorParams,
        bannerTypeTracker: BannerTypeTracker
    ): AdResult {
        // Taken first, so the impression event measures from the start of the call.
        val startTime = clock.millis()
        // Not started and disabled are unrecoverable errors; a missing activity or container
        // returns a plain LoadError instead.
        if (!isInitialized()) return UnrecoverableLoadError("Not initialized.")
        val config = provider.config
        if (!config.bannerConfig.isEnabled) return UnrecoverableLoadError("Disabled.")
        val activity = activity.get()
        // Local copies keep this load on its own container even if unregister clears the field
        // during the load.
        val container = container
        if (activity == null || container == null) return LoadError("Not registered.", null)

        // Tablets get MAX's leaderboard format, other devices the standard banner.
        val format = if (LocaleUtils.isTablet(activity)) MaxAdFormat.LEADER else MaxAdFormat.BANNER
        val view = MaxAdView(config.bannerConfig.adUnitId, format, activity)
        view.setPlacement(params.placement)
        config.bannerConfig.extras.forEach { (key, value) -> view.setExtraParameter(key, value) }
        val heightController = amazonBannerInitializer.appContext.heightController
        // The adaptive flag goes as the string true or false.
        view.setExtraParameter("adaptive_banner", heightController.isAdaptiveFor(AdDisplayType.MEDIATOR).toString())
        // Without bidding, the request carries the tracked banner impression price and the custom
        // floor; either goes as null when there is no value.
        if (!config.isBiddingEnabled) {
            view.setExtraParameter("mCv4b", amazonBannerInitializer.priceCeiling.getImpressionPrice(AdFormat.BANNER)?.toString())
            view.setExtraParameter("jC7Fp", params.customFloor.price?.value?.toString())
        }
        // An Amazon bid, when loadBid returns one, goes as a local extra parameter under the
        // mapper's key.
        amazonBannerInitializer.mediationConfig.loadBid()?.let { bid ->
            val (key, value) = bid.toLocalExtraParameter()
            view.setLocalExtraParameter(key, value)
        }
        // Auto refresh is stopped so MAX does not replace the ad on its own.
        view.stopAutoRefresh()
        // The view joins the container before loading; MaxBannerAd.show later makes it visible.
        container.addBannerView(view)

        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                view.setListener(null)
                container.removeBannerView(view)
                view.destroy()
            }
            view.setListener(object : MaxBannerListener() {
                override fun onAdLoaded(ad: MaxAd) {
                    // The ad unit id goes into the event only when bidding is on, otherwise null.
                    val event = AdImpressionEvent.create(
                        ad, AdFormat.BANNER, impressionId, startTime, clock.millis(), params.customFloor,
                        config.bannerConfig.adUnitId.takeIf { config.isBiddingEnabled },
                    )
                    // Each paid impression sends the revenue of the event built at load.
                    view.setRevenueListener { provider.sendEvent(event, params.placement) }
                    val callbacks = AdCallbacks(event, container.position, params.placement, null, false, amazonBannerInitializer.appContext)
                    val bannerAd = MaxBannerAd(view, container, event, callbacks)
                    // Replaces the load listener, so only clicks are handled from now on; a click
                    // moves the ad to state 2.
                    view.setListener(object : MaxBannerListener() {
                        override fun onAdClicked(ad: MaxAd) {
                            bannerAd.tryTransition(2)
                        }
                    })
                    // loaded emits before the continuation resumes.
                    loaded.onNext(Unit)
                    val result = LoadSuccess(bannerAd, ad.waterfall.toEventWaterfall(impressionId, AdFormat.BANNER))
                    // Resumes only while the load still waits.
                    if (continuation.isActive) continuation.resume(result)
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    val log = AdsLog.instance
                    // The message is built only when the ads log is enabled.
                    if (log.isEnabled) log.logger.log(Level.INFO, "[MaxBannerMediatorManager] load failed: $error")
                    // The failed view is torn down here, so the caller gets only the error and
                    // MAX's waterfall.
                    view.setListener(null)
                    container.removeBannerView(view)
                    view.destroy()
                    val result = LoadError(error.message, error.waterfall.toEventWaterfall(impressionId, AdFormat.BANNER))
                    if (continuation.isActive) continuation.resume(result)
                }
            })
            // Loading starts only after the listener is set, so no callback is missed.
            view.loadAd()
        }
    }

    /**
     * Later loads return "Not registered." until showBanner runs again, and isBannerShown turns
     * false.
     */
    override fun unregister() {
        activity.clear()
        container = null
    }
}

/** A MAX banner's callbacks, none handled unless overridden. */
private open class MaxBannerListener : MaxAdViewAdListener {
    /**
     * Empty defaults let each listener above override only the callbacks it needs.
     */
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
}
