package interstitial

import adrequest.AdRequestParams
import ads.core.AdFormat
import ads.core.Price
import ads.core.isAdCompatible
import ads.prefs.AdSettingsStore
import ads.tracking.WinTracking
import android.app.Activity
import app.ads.setup.FullscreenPostBid
import attempt.ControllerAttemptTracker
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import coroutines.AdsScope
import fallbackads.FallbackAds
import floor.CustomFloor
import impression.ImpressionId
import interstitialmediator.InterstitialMediator
import interstitialrules.InterstitialDelayRule
import interstitialrules.InterstitialSessionRule
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import lanvitec.LanviTec
import lanvitec.LanviTecCallbacks
import lanvitec.LanviTecInterstitial
import lanvitec.LanviTecManager
import lifecycle.ActivityTracker
import logs.Loggers
import mediation.MediatorResult

/**
 * The interstitial as the game drives it. While enabled it loads through the mediator, then the
 * post-bid auction above the mediator's price, and keeps the winner; where the cross-promo's rules
 * allow it, the cross-promo ad takes its place. A show needs the delay and session-start rules to
 * pass. While an ad shows, the close button comes after the config's delay, and one of the app's
 * screens in front ends the ad (the state fix). The ads' event codes go to the state stream.
 */
internal class InterstitialControllerImpl(
    val activityTracker: ActivityTracker,
    mediator: InterstitialMediator?,
    /** Completes once the mediator's SDK has started. */
    private val mediatorStarted: Completable,
    private val configOf: () -> InterstitialConfig,
    val dalvaVelAuction: FullscreenPostBid,
    private val crossPromo: LanviTec,
    private val store: AdSettingsStore,
    private val delayRule: InterstitialDelayRule,
    private val sessionRule: InterstitialSessionRule,
) : DisposableAdTask(activityTracker, Loggers.interstitial), InterstitialController {

    /** The mediator's loads; a load's result counts only while it is active. */
    class Mediator(private val source: InterstitialMediator?) {
        val adapter: InterstitialMediator get() = source ?: error("No mediator")

        @Volatile
        var isActive = false
    }

    /** One load's impression and mediator params. */
    class AdSession(val loadContext: ImpressionId = ImpressionId(), val mediatorParams: CustomFloor = CustomFloor.NONE)

    val mediator = Mediator(mediator)

    val adConfig: InterstitialConfig get() = configOf()

    val lanviTec: LanviTecManager get() = crossPromo.manager

    @Volatile
    var adSession = AdSession()
        private set

    @Volatile
    var attemptLogger = ControllerAttemptTracker()
        private set

    private val states = CloseButtonState()

    private val forceClose = ForceCloseConfigController(adConfig.closeButtonConfig)

    @Volatile
    private var currentAd: InterstitialImpl? = null

    @Volatile
    private var shownAd: InterstitialImpl? = null

    @Volatile
    private var isLoading = false

    private var loading: Job? = null

    private var retry: Disposable? = null

    private var retries = 0

    init {
        forceClose.stateFlow.onEach { AddCloseButtonCoroutine(this).run() }.launchIn(AdsScope.main)
    }

    override fun getStateStream(): Observable<Int> = states.stateStream

    override fun preload() {
        if (!adConfig.isEnabled) return
        mediator.isActive = true
        loadAd()
    }

    /** Loads an ad, unless one is cached or loading: the mediator, the post-bid auction, then the cross-promo. */
    @Synchronized
    fun loadAd() {
        if (!mediator.isActive || currentAd != null || isLoading) return
        isLoading = true
        adSession = AdSession()
        attemptLogger = ControllerAttemptTracker()
        loading = AdsScope.main.launch {
            mediatorStarted.await()
            loadMediator()
            ControllerTask(this@InterstitialControllerImpl).run()
        }
    }

    /** The mediator's result, then the post-bid auction above its price unless [skipDalvaVel]. */
    suspend fun handleLoadResult(result: MediatorResult, skipDalvaVel: Boolean) {
        (result as? MediatorResult.Success)?.let { setCurrentAd(it.ad as InterstitialImpl) }
        val dalvaVel = adConfig.dalvaVelConfig
        if (!skipDalvaVel && dalvaVel.isEnabled) {
            loadDalvaVel((result as? MediatorResult.Success)?.price ?: Price(dalvaVel.minPrice))
        } else {
            finishLoad(getCurrentAd(), error = (result as? MediatorResult.Failure)?.message)
        }
    }

    /** Keeps [ad]; the one it replaces is released. */
    fun setCurrentAd(ad: InterstitialImpl?) {
        val replaced = currentAd
        currentAd = ad
        if (replaced !== ad) replaced?.destroy()
    }

    fun getCurrentAd(): InterstitialImpl? = currentAd

    /** The load's outcome: [ad], with [tracking] where a post-bid ad won, or [error]. */
    fun finishLoad(ad: InterstitialImpl? = null, tracking: WinTracking? = null, error: String? = null) {
        val log = Loggers.interstitial
        if (log.isEnabled) {
            log.logger.log(Level.INFO, if (ad != null) "Loaded ${ad.getAdInfo().network}, post-bid: $tracking" else "Load failed: $error")
        }
    }

    /** The cross-promo ad, in place of the loaded one. */
    fun createLanviTecAd() {
        val now = System.currentTimeMillis()
        val params = AdRequestParams(AdFormat.INTERSTITIAL, adSession.loadContext, 0.0, now, now, AdNetwork.LANVITEC, null)
        setCurrentAd(LanviTecInterstitial(params, LanviTecCallbacks(), FallbackAds(crossPromo)))
    }

    /** The load ends: its ad is cached, or the next load comes after the config's retry delay. */
    fun finishTask() {
        isLoading = false
        if (currentAd != null) {
            retries = 0
            states.dispatchState(0)
            return
        }
        if (!mediator.isActive) return
        val delays = adConfig.retryStrategy
        val delay = delays.getOrElse(retries++) { delays.lastOrNull() ?: 0L }
        retry = Completable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(ControllerRunnable(this))
    }

    override fun isReady(placement: String): Boolean = adConfig.hasPlacement(placement) && !isLoading && currentAd != null

    /** Cached, with an Activity to show on, and the delay and session-start rules pass. */
    override fun canShow(placement: String): Boolean =
        isReady(placement) && activityTracker.currentActivity() != null && delayRule.canShow() && sessionRule.canShow()

    override fun show(placement: String): Boolean {
        if (!canShow(placement)) return false
        val activity = activityTracker.currentActivity() ?: return false
        val ad = synchronized(this) { currentAd.also { currentAd = null } } ?: return false
        shownAd = ad
        disposable = ad.stateStream.subscribe({ code ->
            states.dispatchState(code)
            // The cross-promo counts its own impressions.
            if (code == 3 && ad !is LanviTecInterstitial) store.interstitialImpressionCount++
            if (code == 4 || code == 6) AdsScope.main.launch { endShow(ad) }
        }, {})
        delayRule.restart()
        if (!ad.show(placement, activity)) {
            endShow(ad)
            return false
        }
        enable()
        forceClose.start(adConfig.closeButtonConfig)
        return true
    }

    /**
     * Closes the shown ad: an ad's Activity in front is finished, and the ad ends as closed. Not
     * while a screenshot pauses ad closing.
     */
    fun closeAd() {
        if (System.currentTimeMillis() < store.adClosingPausedTill) return
        val ad = shownAd ?: return
        activityTracker.resumedActivity()?.takeIf(Activity::isAdCompatible)?.finish()
        ad.setState(6)
    }

    /** One of the app's screens is in front while the ad shows: its close was lost. */
    override fun onStateChanged(state: Int) {
        AdsScope.main.launch { closeAd() }
    }

    private fun endShow(ad: InterstitialImpl) {
        if (shownAd !== ad) return
        shownAd = null
        forceClose.cancel()
        disable()
        ad.destroy()
        loadAd()
    }

    /** The game restarts the delay between interstitials. */
    override fun clear() {
        delayRule.restart()
    }

    /** Loading stops, and the cached ad is released. */
    override fun destroy() {
        mediator.isActive = false
        synchronized(this) {
            loading?.cancel()
            isLoading = false
        }
        retry?.dispose()
        setCurrentAd(null)
    }
}
