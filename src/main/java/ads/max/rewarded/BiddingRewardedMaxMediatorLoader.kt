package ads.max.rewarded

import adresult.AdResult
import android.app.Activity
import lifecycle.ApplicationTracker
import attempt.FloorAttempt
import attempt.LoadAttempts
import attemptlogger.AttemptLogger
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import controllertracker.ControllerAttemptTracker
import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.Price
import floor.CustomFloor
import impression.ImpressionId
import java.util.logging.Level
import ju.b1_2
import kotlin.jvm.internal.r0_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import loggerdi.AdServices
import maxads.MaxWrapper
import maxconfig.BiddingConfig
import maxconfig.MaxConfig
import maxlog.MaxLog
import mediator.MaxMediatorLoader
import mediatorload.LoadRequest
import mediatorload.LoadResult
import rewardedad.RewardedAd
import session.SessionTracker

class BiddingRewardedMaxMediatorLoader(
    val activity: Activity,
    val maxWrapper: MaxWrapper,
    val config: MaxConfig,
    val biddingConfig: BiddingConfig,
    val calendar: r0_2,
    val sessionTracker: SessionTracker,
    val loggerDi: AdServices,
    val attemptLogger: AttemptLogger,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
) : MaxMediatorLoader<RewardedAd, LoadRequest>(
    applicationTracker,
) {

    private var pendingRequest: LoadAttempts? = null

    private var loadJob: Job? = null
    var lastError: MaxError? = null
    private var rewardedAd: MaxRewardedAd? = null

    val loadType: AdDisplayType = AdDisplayType.MAX_BIDDING

    /**
     * Cancels loading and logs the attempts collected so far. It tears down the ad only if
     * handleResult accepts this Fail or destroy is true.
     */
    override fun reset(destroy: Boolean): AdResult<RewardedAd> {
        loadJob?.cancel()
        // Empty attempt lists are not logged. Clearing pendingRequest afterwards keeps a later
        // reset from logging the same attempts again.
        pendingRequest?.takeIf { it.attempts.isNotEmpty() }?.let(attemptLogger::log)
        pendingRequest = null
        if (handleResult(LoadResult.Fail(message = failReason(), waterfall = null)) || destroy) {
            rewardedAd?.apply {
                if (MaxLog.isEnabled) {
                    MaxLog.logger.log(Level.FINE, "MaxMediatorLoader destroy rewarded")
                }
                // The listener is detached before destroy, so the destroyed ad sends no more
                // callbacks to this loader.
                setListener(null)
                destroy()
            }
            rewardedAd = null

            controllerAttemptTracker.onAttemptFinished(
                loadType = loadType,
                failReason = loadError?.message,
            )
        }
        return resultSource.toAdResult()
    }

    override suspend fun load(
        request: LoadRequest,
        impressionId: ImpressionId,
    ) {

        // With bidding off, nothing loads. runCatching drops any exception thrown by reset.
        if (!biddingConfig.isEnabled()) {
            runCatching {
                reset(false)
            }
            return
        }
        // Each load starts a new attempt list, replacing the previous one.
        pendingRequest = LoadAttempts(
            impressionId = impressionId,
            format = AdFormat.REWARDED,
        )

        controllerAttemptTracker.onAttemptStarted(
            loadType = loadType,
        )

        // coroutineScope returns only after both children finish. Its value is the Job of the last
        // launch, the floor loop.
        loadJob = coroutineScope {
            launch(b1_2.c_3) {
                loadInternal(
                    request.forced,
                    request.extras
                )
            }
            // Tries each bidding floor in turn until an ad loads
            launch {
                val floors = biddingConfig.floors()
                for (floorPrice in floors) {
                    val floor = floorPrice.value
                    // check if job was interrupted
                    if (!isActive) {
                        if (MaxLog.isEnabled) {
                            MaxLog.logger.log(Level.FINE, "MaxMediatorLoader interrupted, skip load cycle")
                        }
                        loadError = lastError
                        reset(false)
                        return@launch
                    }
                    // This wait also runs before the first floor.
                    waitBeforeNextFloor()
                    val startTime = calendar.f()
                    if (MaxLog.isEnabled) {
                        MaxLog.logger.log(Level.FINE, "MaxMediatorLoader try to load ad with floor ${floor.toString()}")
                    }
                    val state = CustomFloor(Price(floor), true)
                    val loadStartTime = calendar.f()
                    // Suspends until RewardedLoadListener resumes with Success or Fail.
                    val result = suspendCancellableCoroutine<LoadResult> { setCallbacks ->
                        rewardedAd = MaxRewardedAd.getInstance(biddingConfig.adUnitId(), activity)?.apply {
                            setRevenueListener(RewardedRevenueListener(this@BiddingRewardedMaxMediatorLoader, impressionId, loadStartTime, state))
                            config.extraParameters().forEach { (key, value) ->
                                setExtraParameter(key, value)
                            }
                            // This extra is set after the configured extras, so it replaces a
                            // configured value under the same key.
                            setExtraParameter("jC7Fp", floor.toString())
                            setListener(RewardedLoadListener(impressionId, loadStartTime, this@BiddingRewardedMaxMediatorLoader, state, this, setCallbacks))
                            loadError = null
                            loadAd()
                        }
                    }
                    // The first success ends the loop. Later floors are not tried.
                    if (result is LoadResult.Success) {
                        pendingRequest?.add(
                            FloorAttempt(
                                floor = floor,
                                loadStartTimeNanos = startTime,
                                loadEndTimeNanos = calendar.f() - startTime,
                                priceSettingCentsPerMille = result.ad.impressionData().revenue(),
                            )
                        )

                        handleResult(result)
                        loadError = lastError
                        reset(false)
                        return@launch
                    }
                    // A failed floor is recorded without a price, and the loop moves on.
                    pendingRequest?.add(
                        FloorAttempt(
                            floor = floor,
                            loadStartTimeNanos = startTime,
                            loadEndTimeNanos = calendar.f() - startTime,
                            priceSettingCentsPerMille = null,
                        )
                    )
                }

                // This runs after every floor has failed, or when there are no floors. An empty
                // list adds no attempts, so nothing is logged.
                loadError = lastError
                reset(false)

            }
        }
    }
}
