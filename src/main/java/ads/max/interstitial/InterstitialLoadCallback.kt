/*
 * Completes one floor request of BiddingInterstitialMaxMediatorLoader by resuming its suspended
 * continuation. On load, it builds an impression event, reports the finished attempt to the
 * tracker and wraps the MAX ad in a MaxInterstitialController. On failure, it stores the error on
 * the loader and destroys the ad.
 */
package ads.max.interstitial

import app.ads.max.AdImpressionEvent
import app.ads.max.WaterfallMapper
import ads.core.AdFormat
import ads.core.Price
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import impression.ImpressionId
import ads.interstitial.config.InterstitialOptions
import floor.CustomFloor
import mediation.MediatorResult as LoadResult

/**
 * Loading request callback
 */
internal class InterstitialLoadCallback(
    private val attempt: ImpressionId,
    private val startTime: Long,
    private val loader: BiddingInterstitialMaxMediatorLoader,
    private val biddingResult: CustomFloor,
    private val continuation: CancellableContinuation<LoadResult>,
    private val ad: MaxInterstitialAd,
) : BaseMaxAdListener() {

    /**
     * The end time comes from the loader's clock, while startTime is the one captured just before
     * the request.
     */
    override fun onAdLoaded(ad: MaxAd) {
        val interAd = AdImpressionEvent.Factory.create(
            ad = ad,
            adType = AdFormat.INTERSTITIAL,
            impressionId = attempt,
            startTime = startTime,
            endTime = loader.calendar.millis(),
            customFloor = biddingResult,
            extraInfo = loader.biddingConfig.adUnitId.takeIf { loader.biddingConfig.isEnabled }
        )

        val settings = InterstitialOptions(
            impressionData = interAd,
            isPostBid = false,
            services = loader.loggerDi
        )
        loader.controllerAttemptTracker.onAttemptFinished(
            type = loader.displayType,
            network = interAd.adSource,
            revenue = interAd.revenue,
            errorMessage = null,
            ecpmFloor = biddingResult
        )
        val interstitial = MaxInterstitialController(
            impressionData = interAd,
            options = settings,
            maxAd = this.ad,
            null,
            calendar = loader.calendar
        )

        val impression = WaterfallMapper.toImpression(ad.waterfall, attempt, AdFormat.INTERSTITIAL)

        // The guard keeps a callback that arrives after cancellation from resuming the loop. The
        // price scales revenue up by 1000, so 0.002 becomes 2.0.
        if (continuation.isActive) {
            continuation.resume(
                LoadResult.Success(
                    ad = interstitial,
                    waterfall = impression,
                    price = Price(ad.revenue * 1000)
                )
            )
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // The error is stored before teardown, so the loader can copy it into loadError when the
        // floor list ends.
        loader.lastError = error
        // Both listeners are detached before destroy, so the failed ad delivers no further
        // callbacks to this loader.
        ad.setListener(null)
        ad.setRevenueListener(null)
        ad.destroy()
        val impression =
            WaterfallMapper.toImpression(error.waterfall, attempt, AdFormat.INTERSTITIAL)

        // The failure carries the MAX message and the mapped waterfall. The loop records it with
        // null revenue and moves to the next floor.
        if (continuation.isActive) {
            continuation.resume(
                LoadResult.Failure(
                    message = error.message,
                    waterfall = impression
                )
            )
        }
    }
}
