/*
 * Holds what one interstitial load needs and shares it with loadInterstitial, which reads these
 * fields and writes interstitialAd and loadError. load picks the bid info and runs
 * loadInterstitial inside coroutineScope, so it returns only after that function and its launched
 * timeout finish. reset notifies a Failure and, when asked, tears down the pending
 * MaxInterstitialAd.
 */
package ads.max.interstitial

import lifecycle.ApplicationTracker
import android.app.Activity
import attempt.ControllerAttemptTracker as AttemptTracker
import ads.impression.ImpressionTracker as PriceCeilingStore
import com.applovin.mediation.ads.MaxInterstitialAd
import ads.core.AdDisplayType as AdSource
import floor.CustomFloor
import impression.ImpressionId
import interstitial.InterstitialAd2 as Interstitial
import mediation.LoadParams as InterstitialMediatorParams
import mediation.MediatorResult as InterstitialMediatorResult
import java.time.Clock
import kotlinx.coroutines.coroutineScope
import loggerdi.LoggerDi
import max.MaxProvider
import bid.BidAdUnitConfig as AdUnitConfig
import bid.BidResult as BiddingConfig
import mediator.BaseMediatorLoader
import mediation.MediatorResult

internal class MaxInterstitialLoader(
    internal val activity: Activity,
    internal val adUnitConfig: AdUnitConfig,
    internal val biddingConfig: BiddingConfig,
    internal val priceCeiling: PriceCeilingStore,
    internal val loggerDi: LoggerDi,
    internal val sdk: MaxProvider,
    internal val calendar: Clock,
    internal val amazonLoader: AmazonBidLoader,
    internal val controllerAttemptTracker: AttemptTracker,
    applicationTracker: ApplicationTracker
) : BaseMediatorLoader<Interstitial, InterstitialMediatorParams>(applicationTracker) {

    /**
     * Set once loadAd has been called; reset clears it.
     */
    internal var interstitialAd: MaxInterstitialAd? = null

    internal val adSource: AdSource = AdSource.MEDIATOR

    override fun reset(reset: Boolean): MediatorResult {
        // The Failure is notified whether or not reset is true, and before any teardown; the
        // return value is the base class's result().
        notify(InterstitialMediatorResult.Failure(failReason(), null))
        if (reset) {
            // Listeners are removed before destroy so the discarded ad cannot report back;
            // interstitialAd is nulled so a second reset finds nothing to destroy.
            interstitialAd?.run {
                setListener(null)
                setRevenueListener(null)
                destroy()
                interstitialAd = null
            }
        }
        return result()
    }

    override suspend fun load(request: InterstitialMediatorParams, adInfoProvider: ImpressionId) {
        val startTime = calendar.millis()
        // The request's floor becomes the bid info when bidding is on or the floor is forced;
        // otherwise CustomFloor.DEFAULT is used, e.g. bidding off with an unforced floor gives
        // DEFAULT.
        if (biddingConfig.isEnabled || request.customFloor.isForced) {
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
