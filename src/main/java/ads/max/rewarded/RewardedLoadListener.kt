/*
 * Receives MAX load callbacks for one floor attempt and turns each into a LoadResult that resumes
 * the loader's suspended continuation. A failure stores the error on the loader and destroys the
 * ad instance. A success builds impression data, reports the finished attempt to the tracker and
 * wraps the ad in MaxRewardedImpl. Both paths resume only while the continuation is still active,
 * so a callback arriving after cancellation is dropped.
 */
package ads.max.rewarded

import ads.interstitial.config.InterstitialOptions as AdLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import ads.core.AdFormat
import ads.core.Price
import floor.CustomFloor
import impression.ImpressionId
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.ads.max.AdImpressionEvent
import maxads.toImpression
import mediation.MediatorResult as LoadResult

internal class RewardedLoadListener(
    private val loadParams: ImpressionId,
    private val startTime: Long,
    private val loader: BiddingRewardedMaxMediatorLoader,
    private val adState: CustomFloor,
    private val ad: MaxRewardedAd,
    private val continuation: CancellableContinuation<LoadResult>,
) : BaseRewardedListener() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Stored on the loader so its loop can copy the latest error into loadError.
        loader.lastError = error
        // The failed instance is detached from both of its listeners and destroyed before the
        // loader moves to the next floor.
        ad.also {
            it.setListener(null)
            it.setRevenueListener(null)
            it.destroy()
        }
        val result = LoadResult.Failure(
            message = error.message,
            waterfall = toImpression(
                info = error.waterfall,
                loadParams = loadParams,
                format = AdFormat.REWARDED,
            )
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // network is the bidding adUnitId when bidding is enabled and null otherwise; the load end
        // time is read from the loader's clock at this callback.
        val state = AdImpressionEvent.state(
            ad = ad,
            adFormat = AdFormat.REWARDED,
            loadParams = loadParams,
            adState = adState,
            loadEndTimeMillis = loader.calendar.millis(),
            network = if (loader.biddingConfig.isEnabled) loader.biddingConfig.adUnitId else null,
            loadStartTimeMillis = startTime,
        )
        val logger = AdLogger(
            impressionData = state,
            isPostBid = false,
            services = loader.loggerDi,
        )
        val price = state.price
        loader.controllerAttemptTracker.onAttemptFinished(
            type = loader.loadType,
            network = state.network,
            revenue = price,
            errorMessage = null,
            ecpmFloor = adState,
        )
        // The success price is revenue times 1000; for example, revenue 0.004 gives 4.0.
        val result = LoadResult.Success(
            ad = MaxRewardedImpl(
                adData = state,
                adInfoHolder = logger,
                sessionTracker = loader.sessionTracker,
                ad = this.ad,
                impressionListener = null,
                calendar = loader.calendar,
            ),
            waterfall = toImpression(
                info = ad.waterfall,
                loadParams = loadParams,
                format = AdFormat.REWARDED,
            ),
            price = Price(ad.revenue * 1000),
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
