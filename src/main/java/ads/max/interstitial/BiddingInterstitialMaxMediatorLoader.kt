/*
 * Loads a MAX interstitial by trying the bidding price list one floor at a time until a load
 * succeeds or the list runs out. load opens an attempt, runs the consent update on the IO
 * dispatcher and starts the floor loop as a cancellable job. Each floor builds a fresh
 * MaxInterstitialAd, and its InterstitialLoadCallback resumes the suspended loop with success or
 * failure, while AdRevenueForwarder reports paid revenue. reset cancels the loop, logs per-floor
 * timings from the AttemptRecord, destroys the held ad and tells the attempt tracker that the
 * attempt ended.
 */
package ads.max.interstitial

import android.app.Activity
import max.MaxProvider as BannerSettings
import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.Price
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import attemptlog.AttemptLogger
import attempts.AttemptItem
import attempts.AttemptRecord
import attempt.ControllerAttemptTracker
import bid.BidAdUnitConfig as AdUnitConfig
import bid.BidResult as BiddingConfig
import lifecycle.ApplicationTracker
import impression.ImpressionId
import ads.log.LogSettings
import interstitial.InterstitialAd2
import floor.CustomFloor
import loggerdi.LoggerDi as InterstitialSettings
import mediation.LoadParams
import mediation.MediatorResult as LoadResult
import mediator.BaseMediatorLoader as BaseLoader
import mediation.MediatorResult as AdResult
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.logging.Level

internal class BiddingInterstitialMaxMediatorLoader(
    private val activity: Activity,
    internal val settings: BannerSettings,
    private val adUnitConfig: AdUnitConfig,
    internal val biddingConfig: BiddingConfig,
    internal val loggerDi: InterstitialSettings,
    internal val calendar: Clock,
    private val attemptLogger: AttemptLogger,
    internal val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
) : BaseLoader<InterstitialAd2, LoadParams>(applicationTracker) {

    /**
     * Kept so reset can cancel a floor loop that is still running.
     */
    private var loadJob: Job? = null

    /**
     * Written by InterstitialLoadCallback on each failed load, and copied into loadError before
     * every reset the loop itself triggers.
     */
    internal var lastError: MaxError? = null
    private var attemptRecord: AttemptRecord? = null

    /**
     * The ad from the latest floor request, destroyed by reset when notify returns true or force
     * is set.
     */
    private var interstitialAd: MaxInterstitialAd? = null

    val displayType: AdDisplayType = AdDisplayType.MAX_BIDDING

    override fun reset(force: Boolean): AdResult {
        loadJob?.cancel()
        val record = attemptRecord
        if (record?.attempts?.isNotEmpty() == true) {
            attemptLogger.log(record)
        }
        attemptRecord = null
        // notify is evaluated first, so it runs even when force is true. The ad is torn down and
        // the attempt closed only if it returns true or force is set.
        if (notify(LoadResult.Failure(failReason(), null))
            || force
        ) {
            interstitialAd?.let {
                val logger = LogSettings.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.FINE, "MaxMediatorLoader destroy interstitial")
                }
                it.setListener(null)
                it.destroy()
            }
            interstitialAd = null
            // loadError is set from lastError before each loop-driven reset, so the tracker
            // receives the last MAX error message.
            controllerAttemptTracker.onAttemptFinished(displayType, errorMessage = loadError?.message)
        }
        return result()
    }

    override suspend fun load(params: LoadParams, attempt: ImpressionId) {
        // With bidding disabled, nothing is loaded and the loader is reset without force.
        if (!biddingConfig.isEnabled) {
            reset(false)
            return
        }
        attemptRecord = AttemptRecord(AdFormat.INTERSTITIAL, attempt)
        controllerAttemptTracker.onAttemptStarted(displayType)
        // coroutineScope returns only after both children finish, so load suspends until the
        // consent update and the whole floor loop are done.
        coroutineScope {
            launch(Dispatchers.IO) {
                updateConsent(params.consent, params.consentData)
            }
            loadJob = launch {
                loadFloors(attempt)
            }
        }
    }

    private suspend fun loadFloors(attempt: ImpressionId) {
        val floors = biddingConfig.prices.iterator()
        // An empty price list ends the attempt at once, with no ad created.
        if (!floors.hasNext()) {
            loadError = lastError
            reset(false)
            return
        }

        var floor = floors.next().value
        // Waits for initialisation before the first floor, and again before each later floor.
        awaitInit()
        do {
            // Checked before each floor, so a cancelled loop stops between requests instead of
            // starting a new load.
            if (!currentCoroutineContext().isActive) {
                val logger = LogSettings.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.FINE, "MaxMediatorLoader interrupted, skip load cycle")
                }
                loadError = lastError
                reset(false)
                return
            }
            val loadStart = calendar.millis()
            val logger = LogSettings.logger
            if (logger.isEnabled) {
                logger.logger.log(Level.FINE, "MaxMediatorLoader try to load ad with floor ${floor}")
            }
            // request time handed to the ad listeners, taken apart from the attempt timing
            val startTime = calendar.millis()
            // Suspends until the callback resumes with Success or Failure. A cancellation while
            // suspended throws here and skips the bookkeeping below.
            val result = suspendCancellableCoroutine<LoadResult> { continuation ->
                val interstitial = MaxInterstitialAd(biddingConfig.adUnitId, activity)
                val biddingResult = CustomFloor(Price(floor), true)
                interstitial.setRevenueListener(
                    AdRevenueForwarder(
                        this,
                        attempt,
                        startTime,
                        biddingResult
                    )
                )
                interstitial.setListener(
                    InterstitialLoadCallback(
                        attempt,
                        startTime,
                        this,
                        biddingResult,
                        continuation,
                        interstitial
                    )
                )
                // Configured extras are applied first; the floor is then passed as an extra
                // parameter under its own key.
                for ((key, value) in adUnitConfig.extras) {
                    interstitial.setExtraParameter(key, value)
                }
                interstitial.setExtraParameter("jC7Fp", floor.toString())

                // Cleared before each request so a failure from an earlier floor is not reported
                // for this one.
                loadError = null
                interstitial.loadAd()
                interstitialAd = interstitial
            }
            // A success records the ad's revenue with the floor and elapsed time, passes the
            // result to notify, then resets to log the record and close the attempt.
            if (result is LoadResult.Success) {
                attemptRecord?.add(
                    AttemptItem(
                        floor,
                        loadStart,
                        calendar.millis() - loadStart,
                        (result.ad as InterstitialAd2).getAdInfo().revenue
                    )
                )
                notify(result)
                loadError = lastError
                reset(false)
                return
            } else {
                // A failed floor is recorded with null revenue. For prices [a, b] where a fails
                // and b succeeds, the record holds two items and only b's carries revenue.
                attemptRecord?.add(AttemptItem(floor, loadStart, calendar.millis() - loadStart, null))
            }

            // Moves to the next floor while one remains; otherwise the attempt ends as a failure.
            if (floors.hasNext()) {
                floor = floors.next().value
                awaitInit()
            } else {
                loadError = lastError
                reset(false)
                return
            }
        } while (true)
    }
}
