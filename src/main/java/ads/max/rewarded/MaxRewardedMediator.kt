/*
 * Checks that the MAX provider is initialized and that rewarded ads are enabled. It then builds a
 * waterfall loader and a bidding loader from the provider's config and hands both to a coordinator
 * that runs the load. Shared services come from the holder at construction, and the clock comes
 * from a new LoggerDiImpl. The most recent coordinator is kept so its load state and request
 * status can be queried while it runs or after it finishes.
 */
package ads.max.rewarded

import android.app.Activity
import app.adsconfig.AdServicesHolder
import max.MaxProvider as BannerSettings
import ads.impression.ImpressionTracker
import mediation.AdLoader
import mediation.AdMediator
import mediation.LoadParams
import mediation.MediatorResult as RewardedMediatorResult
import mediator.MediatorCoordinator as BaseMediator
import mediator.LoadState
import attempt.ControllerAttemptTracker
import loggerdi.LoggerDi as AdServices
import loggerdi.LoggerDiImpl
import bid.BidFullscreenLoadingConfig as AppConfig
import java.time.Clock as r0_2
import lifecycle.ApplicationTracker
import impression.ImpressionId
import session.SessionTracker
import attemptlog.AttemptLogger as AttemptTracker
import io.reactivex.Completable
import io.reactivex.Observable
import lifecycle.LifecycleModule
import rewarded.RewardedAd

internal class MaxRewardedMediator(holder: AdServicesHolder) : AdMediator, AdLoader {

    private val calendar: r0_2
    private val sessionTracker: SessionTracker
    private val networkWrapper: BannerSettings
    private val loggerDi: AdServices
    private val amazonLoader: AmazonRewardedLoader
    private val priceCeiling: ImpressionTracker
    private val attemptTracker: AttemptTracker
    private val applicationTracker: ApplicationTracker

    /**
     * Null until the first load; each load replaces it.
     */
    private var currentLoader: BaseMediator<RewardedAd, LoadParams>? = null

    init {
        val bidderConfig = holder.bidderConfig
        val adServices = LoggerDiImpl(bidderConfig.clock)
        calendar = adServices.calendar
        sessionTracker = bidderConfig.sessionTracker
        networkWrapper = holder.priceFloor
        loggerDi = adServices
        amazonLoader = holder.bidSettings
        priceCeiling = holder.priceCeiling
        attemptTracker = holder.adCache
        applicationTracker = LifecycleModule.getInstance().applicationTracker
    }

    /**
     * Passes autoLoad to the current coordinator's cancel and returns its state, or Idle when no
     * load has started.
     */
    override fun getLoadState(autoLoad: Boolean): LoadState {
        return currentLoader?.cancel(autoLoad) ?: LoadState.Idle
    }

    override fun resultSubject(): Completable {
        return networkWrapper.resultSubject
    }

    override fun isRequesting(): Boolean {
        // Read once into a local, so the null check and the isRequesting read use the same
        // coordinator even if load replaces the field meanwhile.
        val loader = currentLoader
        return loader != null && loader.isRequesting.get()
    }

    override fun emptyFlow(): Observable<Unit> {
        return Observable.empty()
    }

    override fun isInitialized(): Boolean {
        return networkWrapper.isInitialized
    }

    override fun isReady(): Boolean {
        if (!networkWrapper.isInitialized) return false

        // The cast throws if the provider config is not an AppConfig.
        val config = networkWrapper.config as AppConfig
        return config.rewardedConfig.isEnabled
    }

    override suspend fun load(
        activity: Activity,
        loadParams: LoadParams,
        impressionId: ImpressionId,
        controllerAttemptTracker: ControllerAttemptTracker,
    ): RewardedMediatorResult {
        // Each failed check returns a Failure with no impression data instead of throwing.
        if (!networkWrapper.isInitialized) {
            return RewardedMediatorResult.Failure("Provider not initialized.", null)
        }
        if (!(networkWrapper.config as AppConfig).rewardedConfig.isEnabled) {
            return RewardedMediatorResult.Failure("Provider disabled.", null)
        }
        if (!isReady()) {
            return RewardedMediatorResult.Failure("Request Rate Limited.", null)
        }

        // Both loaders get the same rewarded and bidding config and the same per-call attempt
        // tracker.
        val MaxRewardedLoader = MaxRewardedLoader(
            activity = activity,
            maxWrapper = networkWrapper,
            config = (networkWrapper.config as AppConfig).rewardedConfig,
            biddingConfig = (networkWrapper.config as AppConfig).biddingConfig,
            priceCeiling = priceCeiling,
            calendar = calendar,
            sessionTracker = sessionTracker,
            loggerDi = loggerDi,
            amazonLoader = amazonLoader,
            controllerAttemptTracker = controllerAttemptTracker,
            applicationTracker = applicationTracker,
        )

        val biddingLoader = BiddingRewardedMaxMediatorLoader(
            activity = activity,
            maxWrapper = networkWrapper,
            config = (networkWrapper.config as AppConfig).rewardedConfig,
            biddingConfig = (networkWrapper.config as AppConfig).biddingConfig,
            calendar = calendar,
            sessionTracker = sessionTracker,
            loggerDi = loggerDi,
            attemptLogger = attemptTracker,
            controllerAttemptTracker = controllerAttemptTracker,
            applicationTracker = applicationTracker,
        )

        // The waterfall and bidding loaders are handed over together with biddingConfig. "No ads
        // found." is the failure supplied as defaultFallback.
        val mediator = BaseMediator(
            loader = MaxRewardedLoader,
            loadCoordinator = biddingLoader,
            bidFetchState = (networkWrapper.config as AppConfig).biddingConfig,
            defaultFallback = RewardedMediatorResult.Failure("No ads found.", null)
        )
        // Stored before load runs, so getLoadState and isRequesting reach this request while it is
        // in flight.
        currentLoader = mediator

        // The coordinator's result is cast to the rewarded result type, and the cast throws if the
        // result is of another type.
        return mediator.load(loadParams, impressionId) as RewardedMediatorResult
    }
}
