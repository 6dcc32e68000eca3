/*
 * Serves as the MAX interstitial mediator: it draws its collaborators from
 * MaxInterstitialMediatorDi, and each accepted load builds a fresh MaxInterstitialLoader plus a
 * bidding coordinator and wraps them in a MediatorCoordinator that replaces any earlier one.
 * state, isLoaded and isBusy all read that current coordinator, and onAdShown drops it, so after a
 * show the manager reports Idle, not loaded and not busy until the next load.
 */
package ads.max.interstitial

import lifecycle.ApplicationTracker
import android.app.Activity
import attempt.ControllerAttemptTracker as AttemptTracker
import ads.impression.ImpressionTracker as PriceCeilingStore
import io.reactivex.Observable
import impression.ImpressionId
import interstitial.InterstitialAd2 as Interstitial
import interstitialmediator.InterstitialMediator
import mediation.LoadParams as InterstitialMediatorParams
import mediation.MediatorResult
import interstitialmediator.InterstitialShowListener
import java.time.Clock
import loggerdi.LoggerDi
import loggerdi.LoggerDiImpl
import max.MaxProvider
import maxinterstitialdi.MaxInterstitialMediatorDi
import ads.max.interstitial.BiddingInterstitialMaxMediatorLoader as AdLoader
import mediator.LoadState as LoaderState
import mediator.MediatorCoordinator

internal class MaxInterstitialMediatorManager(
    adManager: MaxInterstitialMediatorDi
) : InterstitialMediator, InterstitialShowListener {

    private val sdk: MaxProvider = adManager.provider
    private val amazonLoader = adManager.amazonLoader
    private val logger: LoggerDi = adManager.controllerDi.loggerDi
    /**
     * The cast requires the DI logger to be a LoggerDiImpl; any other implementation throws
     * ClassCastException at construction.
     */
    private val calendar: Clock = (logger as LoggerDiImpl).calendar
    private val priceCeiling: PriceCeilingStore = adManager.priceCeiling
    private val requestTracker = adManager.requestTracker
    private val appTracker: ApplicationTracker = adManager.controllerDi.applicationTracker

    private var mediatorLoader: MediatorCoordinator<Interstitial, InterstitialMediatorParams>? = null

    /**
     * Cancels the current coordinator and returns its state; with no coordinator the answer is
     * Idle.
     */
    override fun state(reset: Boolean): LoaderState =
        mediatorLoader?.cancel(reset) ?: LoaderState.Idle

    override val eventSource: Observable<Int>
        get() = sdk.stateEvents

    /**
     * False when no coordinator exists or its loaded flag is not true.
     */
    override val isLoaded: Boolean
        get() = mediatorLoader?.loaded?.get() == true

    override suspend fun load(
        activity: Activity,
        request: InterstitialMediatorParams,
        adInfoProvider: ImpressionId,
        attemptTracker: AttemptTracker
    ): MediatorResult {
        val config = sdk.config.interstitialConfig
        // Guards run in order and each returns a Failure without touching mediatorLoader, so a
        // rejected request leaves the previous coordinator in place.
        if (!sdk.isInitialized) {
            return MediatorResult.Failure("Provider not initialized.", null)
        }
        if (!config.isEnabled) {
            return MediatorResult.Failure("Provider disabled.", null)
        }
        if (!isReady()) {
            return MediatorResult.Failure("Request Rate Limited.", null)
        }
        val loader =
            MaxInterstitialLoader(
                activity = activity,
                adUnitConfig = config,
                biddingConfig = sdk.config.biddingConfig,
                priceCeiling = priceCeiling,
                loggerDi = logger,
                sdk = sdk,
                amazonLoader = amazonLoader,
                calendar = calendar,
                applicationTracker = appTracker,
                controllerAttemptTracker = attemptTracker
            )
        mediatorLoader = MediatorCoordinator(
            loader = loader,
            loadCoordinator = AdLoader(
                activity,
                sdk,
                config,
                sdk.config.biddingConfig,
                logger,
                calendar,
                requestTracker,
                attemptTracker,
                applicationTracker = appTracker
            ),
            bidFetchState = sdk.config.biddingConfig,
            defaultFallback = MediatorResult.Failure("No ads found.", null)
        )
        // Non-null because it was assigned just above; the coordinator's result is returned as is.
        return mediatorLoader!!.load(request, adInfoProvider)
    }

    override fun isInitialized(): Boolean = sdk.isInitialized

    override fun isReady(): Boolean {
        return sdk.isInitialized && sdk.config.interstitialConfig.isEnabled
    }

    override fun isBusy(): Boolean {
        return mediatorLoader?.run {
            // Busy requires a busy loader; with bidding enabled the bidding coordinator must be
            // busy too, e.g. loader busy and bidding off gives true, while loader busy and bidding
            // on with an idle coordinator gives false.
            loader.isBusy() && (!bidFetchState.isEnabled || loadCoordinator.isBusy())
        } ?: false
    }

    override fun onAdShown() {
        // Only the reference is cleared; nothing here destroys the loader or its ad.
        mediatorLoader = null
    }
}
