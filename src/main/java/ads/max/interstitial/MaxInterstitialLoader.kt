package ads.max.interstitial

import lifecycle.ApplicationTracker
import android.app.Activity
import attempt.AttemptTracker
import ceiling.PriceCeilingStore
import com.applovin.mediation.ads.MaxInterstitialAd
import common.AdSource
import floor.CustomFloor
import impression.ImpressionId
import interstitial.Interstitial
import interstitialmediator.InterstitialMediatorParams
import interstitialmediator.InterstitialMediatorResult
import kotlin.jvm.internal.r0_2
import kotlinx.coroutines.coroutineScope
import loggerdi.LoggerDi
import max.MaxProvider
import maxconfig.AdUnitConfig
import maxconfig.BiddingConfig
import mediator.BaseMediatorLoader
import result.MediatorResult

/**
 * Loads one interstitial per doLoad through MAX and reports the result through notify from the
 * base loader.
 */
class MaxInterstitialLoader(
    internal val activity: Activity,
    internal val adUnitConfig: AdUnitConfig,
    internal val biddingConfig: BiddingConfig,
    internal val priceCeiling: PriceCeilingStore,
    internal val loggerDi: LoggerDi,
    internal val sdk: MaxProvider,
    internal val calendar: r0_2,
    internal val amazonLoader: AmazonBidLoader,
    internal val controllerAttemptTracker: AttemptTracker,
    applicationTracker: ApplicationTracker
) : BaseMediatorLoader<Interstitial, InterstitialMediatorParams>(applicationTracker) {

    internal var interstitialAd: MaxInterstitialAd? = null

    internal val adSource: AdSource = AdSource.MEDIATOR

    /**
     * notify runs before getCompleted, which throws if the deferred is not yet completed. The
     * returned value is whatever result completed the deferred.
     */
    override fun cancel(reset: Boolean): MediatorResult<Interstitial> {
        notify(InterstitialMediatorResult.Failure(cancelReason(), null))
        // With reset, the ad is unhooked and destroyed, and the field is cleared, so a second
        // reset does nothing.
        if (reset) {
            interstitialAd?.run {
                setListener(null)
                setRevenueListener(null)
                destroy()
                interstitialAd = null
            }
        }
        return resultDeferred.getCompleted()
    }

    override suspend fun doLoad(request: InterstitialMediatorParams, adInfoProvider: ImpressionId) {
        // Taken before awaitInit, so the measured loading time includes the init wait.
        val startTime = calendar.f()
        // The request's custom floor is used as bid info only when bidding is on or the floor is
        // forced; otherwise CustomFloor.DEFAULT is used.
        if (biddingConfig.isEnabled() || request.customFloor.isForced) {
            coroutineScope {
                loadInterstitial(
                    mediatorLoader = this@MaxInterstitialLoader,
                    request = request,
                    startTime = startTime,
                    adInfoProvider = adInfoProvider,
                    bidInfo = request.customFloor
                )
            }
        } else {
            coroutineScope {
                loadInterstitial(
                    mediatorLoader = this@MaxInterstitialLoader,
                    request = request,
                    startTime = startTime,
                    adInfoProvider = adInfoProvider,
                    bidInfo = CustomFloor.DEFAULT
                )
            }
        }
    }
}
