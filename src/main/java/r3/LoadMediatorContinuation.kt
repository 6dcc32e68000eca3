package r3

import java.util.logging.Level
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import applog.AppLog
import adloader.AdResult
import app.banner2.BannerMediatorParams
import app.banner2.LoadError
import app.banner2.LoadSuccess

/**
 * Runs one mediator load for the cycle and reports it. Every outcome, including a thrown exception
 * or a timeout but not cancellation of the caller, reaches notifyLoadResult exactly once.
 */
internal class LoadMediatorContinuation(
    private val cycle: BannerAdCycleImpl,
    private val scope: CoroutineScope,
) {

    suspend operator fun invoke() {
        val adResult = try {
            val enabled = cycle.config.mediatorConfig.isTimeoutEnabled()
            val timeoutMillis = cycle.config.mediatorConfig.timeoutMillis
            val block = LoadMediatorResultContinuation(cycle)
            // The mediator request is bounded by the timeout only when it is enabled
            if (!enabled) {
                block()
            } else {
                withTimeout(timeoutMillis) {
                    block()
                }
            }
        } catch (ex: Throwable) {
            // TimeoutCancellationException is a Throwable too, so it has to be matched before the
            // general branch to get the "tmax" error.
            when (ex) {
                is TimeoutCancellationException -> LoadError("tmax", null)
                is CancellationException -> throw ex
                else -> {
                    if (AppLog.isEnabled) {
                        AppLog.logger.log(Level.SEVERE, "${cycle.logTag} Mediator finished with exception", ex)
                    }
                    // A null exception message becomes an empty error string.
                    LoadError(ex.message.orEmpty(), null)
                }
            }
        }

        if (AppLog.isEnabled) {
            AppLog.logger.log(Level.INFO, "${cycle.logTag} Mediator finished with $adResult")
        }

        // Waterfall info is tracked for both success and error, before listeners are notified.
        adResult.waterfallInfo?.also { waterfallInfo ->
            cycle.waterfallTracker.track(waterfallInfo)
        }

        when (adResult) {
            is LoadSuccess -> {
                val ad = adResult.ad
                // The banner type is stored before notifying, so listeners read the adjusted
                // height type.
                cycle.bannerTypeTracker.bannerType = ad.adjustHeight(cycle.heightController)
                cycle.notifyLoadResult(
                    ad = ad,
                    hasCustomFloor = cycle.analytics.customFloor.value != null,
                )
            }

            is LoadError -> {
                // On error the retry strategy keeps its state so the backoff advances; the cycle
                // resets it when a banner loads.
                cycle.notifyLoadResult(
                    error = adResult.error,
                    hasCustomFloor = cycle.analytics.customFloor.value != null,
                )
            }
        }
    }

    /**
     * Reads impression id, custom floor and placement from the cycle at call time, not at
     * construction.
     */
    class LoadMediatorResultContinuation(
        private val cycle: BannerAdCycleImpl,
    ) {

        suspend operator fun invoke(): AdResult {
            return cycle.mediator.bannerController.loadAd(
                impressionId = cycle.analytics.impressionId,
                params = BannerMediatorParams(
                    customFloor = cycle.analytics.customFloor,
                    placement = cycle.placementId,
                ),
                bannerTypeTracker = cycle.bannerTypeTracker,
            )
        }
    }
}
