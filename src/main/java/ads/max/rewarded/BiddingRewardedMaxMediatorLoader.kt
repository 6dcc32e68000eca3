/*
 * Loads a MAX rewarded ad by trying each bidding floor price in turn and stopping at the first one
 * that loads. load starts a tracked attempt and updates consent on the IO dispatcher at the same
 * time. For each floor it then waits for init, creates a MaxRewardedAd with the floor set as an
 * extra parameter, and suspends until RewardedLoadListener resumes it with a success or a failure.
 * A success, running out of floors, or an interruption seen at the top of the loop each end in
 * reset(false), which logs the collected floor attempts and may destroy the ad. load and reset
 * share pendingRequest, loadJob and rewardedAd.
 */
package ads.max.rewarded

import mediation.MediatorResult as AdResult
import android.app.Activity
import lifecycle.ApplicationTracker
import attempts.AttemptItem as FloorAttempt
import attempts.AttemptRecord as LoadAttempts
import attemptlog.AttemptLogger
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import attempt.ControllerAttemptTracker
import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.Price
import floor.CustomFloor
import impression.ImpressionId
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import java.time.Clock
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import loggerdi.LoggerDi as AdServices
import max.MaxProvider as MaxWrapper
import bid.BidResult as BiddingConfig
import bid.BidAdUnitConfig as MaxConfig
import maxlog.MaxLog
import mediator.BaseMediatorLoader as MaxMediatorLoader
import mediation.LoadParams as LoadRequest
import mediation.MediatorResult as LoadResult
import rewarded.RewardedAd
import session.SessionTracker

class BiddingRewardedMaxMediatorLoader(
    val activity: Activity,
    val maxWrapper: MaxWrapper,
    val config: MaxConfig,
    val biddingConfig: BiddingConfig,
    val calendar: Clock,
    val sessionTracker: SessionTracker,
    val loggerDi: AdServices,
    val attemptLogger: AttemptLogger,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
) : MaxMediatorLoader<RewardedAd, LoadRequest>(
    applicationTracker,
) {

    /**
     * Holds one attempt per floor tried; load creates it, and reset hands it to attemptLogger only
     * if it holds at least one attempt.
     */
    private var pendingRequest: LoadAttempts? = null

    /**
     * Job of the floor loop; reset cancels it, which stops the loop at its isActive check or while
     * it is suspended on a load.
     */
    private var loadJob: Job? = null
    /**
     * Set by RewardedLoadListener on each failed load; the loop copies it into loadError before
     * each of its reset calls.
     */
    var lastError: MaxError? = null
    /**
     * The ad created for the most recent floor; a failed instance is destroyed by
     * RewardedLoadListener, and any instance still held is destroyed here in reset.
     */
    private var rewardedAd: MaxRewardedAd? = null

    val loadType: AdDisplayType = AdDisplayType.MAX_BIDDING

    /**
     * Cancels the loop, flushes the attempt record and clears it. When notify of a Failure returns
     * true, or destroy is set, it detaches and destroys the held ad and reports the finished
     * attempt with loadError's message; it then returns result().
     */
    override fun reset(destroy: Boolean): AdResult {
        loadJob?.cancel()
        // takeIf stops an empty record from being logged, for example when reset runs before any
        // floor has finished.
        pendingRequest?.takeIf { it.attempts.isNotEmpty() }?.let(attemptLogger::log)
        pendingRequest = null
        if (notify(LoadResult.Failure(failReason(), null)) || destroy) {
            rewardedAd?.apply {
                if (MaxLog.isEnabled) {
                    MaxLog.logger.log(Level.FINE, "MaxMediatorLoader destroy rewarded")
                }
                // The listener is cleared first, so the ad is detached from this loader before it
                // is destroyed.
                setListener(null)
                destroy()
            }
            rewardedAd = null

            controllerAttemptTracker.onAttemptFinished(
                type = loadType,
                errorMessage = loadError?.message,
            )
        }
        return result()
    }

    override suspend fun load(
        request: LoadRequest,
        impressionId: ImpressionId,
    ) {

        // With bidding disabled nothing loads; reset(false) runs inside runCatching, so any
        // exception it throws is swallowed and load just returns.
        if (!biddingConfig.isEnabled) {
            runCatching {
                reset(false)
            }
            return
        }
        // Each load call makes a new record tagged REWARDED; a previous record is replaced without
        // being logged.
        pendingRequest = LoadAttempts(
            impressionId = impressionId,
            format = AdFormat.REWARDED,
        )

        controllerAttemptTracker.onAttemptStarted(
            type = loadType,
        )

        // coroutineScope returns only after both children finish. loadJob holds the Job of the
        // floor loop while it runs.
        coroutineScope {
            // The consent update runs on Dispatchers.IO at the same time as the floor loop.
            launch(Dispatchers.IO) {
                updateConsent(
                    request.consent,
                    request.consentData
                )
            }
            // Tries each bidding floor in turn until an ad loads
            loadJob = launch {
                // Floors are tried in the order biddingConfig.prices lists them; an empty list
                // goes straight to the final reset.
                val floors = biddingConfig.prices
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
                    awaitInit()
                    // startTime is read after awaitInit, so time spent waiting for init is not
                    // counted in the attempt's duration.
                    val startTime = calendar.millis()
                    if (MaxLog.isEnabled) {
                        MaxLog.logger.log(Level.FINE, "MaxMediatorLoader try to load ad with floor ${floor.toString()}")
                    }
                    // This CustomFloor is shared by the revenue listener and the load listener of
                    // this floor's ad.
                    val state = CustomFloor(Price(floor), true)
                    val loadStartTime = calendar.millis()
                    // Suspends until RewardedLoadListener resumes it. If the loop's job is
                    // cancelled meanwhile, this throws CancellationException and the loop ends
                    // without reaching any of its reset calls.
                    val result = suspendCancellableCoroutine<LoadResult> { setCallbacks ->
                        rewardedAd = MaxRewardedAd.getInstance(biddingConfig.adUnitId, activity)?.apply {
                            setRevenueListener(RewardedRevenueListener(this@BiddingRewardedMaxMediatorLoader, impressionId, loadStartTime, state))
                            config.extras.forEach { (key, value) ->
                                setExtraParameter(key, value)
                            }
                            // The current floor is passed as a string extra under a fixed key, set
                            // after the config extras.
                            setExtraParameter("jC7Fp", floor.toString())
                            setListener(RewardedLoadListener(impressionId, loadStartTime, this@BiddingRewardedMaxMediatorLoader, state, this, setCallbacks))
                            // loadError is cleared before each floor's load starts.
                            loadError = null
                            loadAd()
                        }
                    }
                    // With floors [10, 5], a failure at 10 followed by a load at 5 leaves two
                    // attempts, and only the second carries a revenue.
                    if (result is LoadResult.Success) {
                        pendingRequest?.add(
                            FloorAttempt(
                                floor = floor,
                                loadStartTimeMillis = startTime,
                                loadDurationMillis = calendar.millis() - startTime,
                                priceSettingCentsPerMille = (result.ad as RewardedAd).getAdInfo().revenue,
                            )
                        )

                        // The success goes to notify before reset(false); reset's own notify of a
                        // Failure then decides whether the held ad is destroyed.
                        notify(result)
                        loadError = lastError
                        reset(false)
                        return@launch
                    }
                    // A failed floor is recorded with no revenue, and the loop moves on to the
                    // next floor.
                    pendingRequest?.add(
                        FloorAttempt(
                            floor = floor,
                            loadStartTimeMillis = startTime,
                            loadDurationMillis = calendar.millis() - startTime,
                            priceSettingCentsPerMille = null,
                        )
                    )
                }

                // Reached only when every floor failed or the floor list was empty.
                loadError = lastError
                reset(false)

            }
        }
    }
}
