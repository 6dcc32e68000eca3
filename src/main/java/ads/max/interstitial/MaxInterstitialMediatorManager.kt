package ads.max.interstitial

import lifecycle.ApplicationTracker
import android.app.Activity
import attempt.AttemptTracker
import ceiling.PriceCeilingStore
import events.EventSource
import impression.ImpressionId
import interstitial.Interstitial
import interstitialmediator.InterstitialMediator
import interstitialmediator.InterstitialMediatorParams
import interstitialmediator.InterstitialMediatorResult
import interstitialmediator.InterstitialShowListener
import kotlin.jvm.internal.r0_2
import loggerdi.LoggerDi
import loggerdi.LoggerDiImpl
import max.MaxProvider
import maxinterstitialdi.MaxInterstitialMediatorDi
import mediator.LoaderState
import mediator.MediatorCoordinator

/**
 * Holds at most one coordinator. Each load replaces it, and onAdShown drops it.
 */
class MaxInterstitialMediatorManager(
    adManager: MaxInterstitialMediatorDi
) : InterstitialMediator, InterstitialShowListener {

    private val sdk: MaxProvider = adManager.provider
    private val amazonLoader = adManager.amazonLoader
    private val logger: LoggerDi = adManager.controllerDi.loggerDi
    /**
     * Throws ClassCastException if loggerDi is not a LoggerDiImpl.
     */
    private val calendar: r0_2 = (logger as LoggerDiImpl).calendar
    private val priceCeiling: PriceCeilingStore = adManager.priceCeiling
    private val requestTracker = adManager.requestTracker
    private val appTracker: ApplicationTracker = adManager.controllerDi.applicationTracker

    private var mediatorLoader: MediatorCoordinator<Interstitial, InterstitialMediatorParams>? = null

    /**
     * With no coordinator this returns Idle and cancels nothing.
     */
    override fun state(reset: Boolean): LoaderState =
        mediatorLoader?.cancel(reset) ?: LoaderState.Idle

    override val eventSource: EventSource<Int>
        get() = sdk.stateEvents

    override val isLoaded: Boolean
        get() = mediatorLoader?.loaded?.get() == true

    override suspend fun load(
        activity: Activity,
        request: InterstitialMediatorParams,
        adInfoProvider: ImpressionId,
        attemptTracker: AttemptTracker
    ): InterstitialMediatorResult {
        // The order of these checks decides which failure message is returned: not initialized,
        // then disabled, then rate limited.
        val config = sdk.getConfig().getInterstitialConfig()
        if (!sdk.isInitialized()) {
            return InterstitialMediatorResult.Failure("Provider not initialized.", null)
        }
        if (!config.isEnabled()) {
            return InterstitialMediatorResult.Failure("Provider disabled.", null)
        }
        if (!isReady()) {
            return InterstitialMediatorResult.Failure("Request Rate Limited.", null)
        }
        val loader =
            MaxInterstitialLoader(
                activity = activity,
                adUnitConfig = config,
                biddingConfig = sdk.getConfig().getBiddingConfig(),
                priceCeiling = priceCeiling,
                loggerDi = logger,
                sdk = sdk,
                amazonLoader = amazonLoader,
                calendar = calendar,
                applicationTracker = appTracker,
                controllerAttemptTracker = attemptTracker
            )
        // Any previous coordinator is replaced, so isLoaded, isBusy and state() refer to this load
        // from here on.
        mediatorLoader = MediatorCoordinator(
            loader = loader,
            loadCoordinator = AdLoader(
                activity = activity,
                sdk = sdk,
                adUnitConfig = config,
                biddingConfig = sdk.getConfig().getBiddingConfig(),
                logger = logger,
                calendar = calendar,
                requestTracker = requestTracker,
                attemptTracker = attemptTracker,
                applicationTracker = appTracker
            ),
            bidFetchState = sdk.getConfig().getBiddingConfig(),
            defaultFallback = InterstitialMediatorResult.Failure("No ads found.", null)
        )
        // Throws ClassCastException if the coordinator returns anything other than an
        // InterstitialMediatorResult.
        return mediatorLoader!!.load(request, adInfoProvider) as InterstitialMediatorResult
    }

    override fun isInitialized(): Boolean = sdk.isInitialized()

    override fun isReady(): Boolean {
        return sdk.isInitialized() && sdk.getConfig().getInterstitialConfig().isEnabled()
    }

    override fun isBusy(): Boolean {
        return mediatorLoader?.run {
            // Busy only while the loader is busy and either post-bid is off or the coordinator is
            // also busy. With no coordinator, this is false.
            loader.isBusy() && (!bidFetchState.isDalvaVelEnabled() || loadCoordinator.isBusy())
        } ?: false
    }

    override fun onAdShown() {
        // After a show, isLoaded reads false, isBusy false, and state() returns Idle until the
        // next load.
        mediatorLoader = null
    }
}
