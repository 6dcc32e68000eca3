/*
 * Runs one MAX interstitial load for a MaxInterstitialLoader: it waits for the loader's init,
 * starts the timeout on the IO dispatcher, records the attempt start, builds a MaxInterstitialAd
 * with a revenue listener, extras and a load listener, then attaches any Amazon bid and calls
 * loadAd. The outcome leaves through the listener: on load it wraps the ad in a
 * MaxInterstitialController and notifies a Success with waterfall and price; on failure it
 * destroys the ad, stores the error and notifies a Failure. The loader's interstitialAd and
 * loadError fields are the state shared with MaxInterstitialLoader.reset.
 */
package ads.max.interstitial

import ads.interstitial.config.InterstitialOptions
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import ads.core.AdFormat
import ads.core.Price
import floor.CustomFloor
import impression.ImpressionId
import mediation.LoadParams as InterstitialMediatorParams
import mediation.MediatorResult as InterstitialMediatorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ads.max.AdImpressionEvent
import max.toEventWaterfall
import max.toLocalExtraParameter
import maxlog.MaxLog
import java.util.logging.Level

internal suspend fun CoroutineScope.loadInterstitial(
    mediatorLoader: MaxInterstitialLoader,
    request: InterstitialMediatorParams,
    startTime: Long,
    adInfoProvider: ImpressionId,
    bidInfo: CustomFloor
) {
    // Suspends until the loader reports initialization, so nothing below touches the SDK earlier.
    mediatorLoader.awaitInit()

    // Runs the timeout as a child of the receiver scope; because MaxInterstitialLoader.load wraps
    // this call in coroutineScope, load does not return until this timeout job finishes.
    launch(Dispatchers.IO) {
        mediatorLoader.startTimeout(request.isExtendedTimeout, request.timeout)
    }

    // Create Interstitial Ad and start loading
    mediatorLoader.controllerAttemptTracker.onAttemptStarted(
        mediatorLoader.adSource,
        request.customFloor,
        startTime
    )

    val interstitialAd =
        MaxInterstitialAd(mediatorLoader.adUnitConfig.adUnitId, mediatorLoader.activity).apply {
            setRevenueListener(RevenueListener(mediatorLoader, adInfoProvider, startTime, bidInfo))

            // Extra parameters from the ad unit config
            mediatorLoader.adUnitConfig.extras.forEach { (key, value) ->
                setExtraParameter(key, value)
            }
            // Only without bidding are the interstitial price ceiling and the request's floor
            // price passed as extra parameters; the safe calls pass null when either value is
            // absent.
            if (!mediatorLoader.biddingConfig.isEnabled) {
                setExtraParameter(
                    "mCv4b",
                    mediatorLoader.priceCeiling.getImpressionPrice(AdFormat.INTERSTITIAL)?.toString()
                )
                setExtraParameter(
                    "jC7Fp",
                    request.customFloor.price?.value?.toString()
                )
            }

            // Set listener to process load callback
            setListener(object : BaseMaxAdListener() {
                override fun onAdLoaded(ad: MaxAd) {
                    val now = mediatorLoader.calendar.millis()
                    // With bidding on, the ad unit id is recorded as the network unit id;
                    // otherwise it stays null.
                    val network = if (mediatorLoader.biddingConfig.isEnabled) {
                        mediatorLoader.adUnitConfig.adUnitId
                    } else {
                        null
                    }
                    val impressionEvent = AdImpressionEvent.create(
                        ad = ad,
                        format = AdFormat.INTERSTITIAL,
                        adInfoProvider = adInfoProvider,
                        loadingTime = startTime,
                        now = now,
                        bidInfo = bidInfo,
                        networkUnitId = network
                    )
                    val holder = InterstitialOptions(
                        impressionEvent,
                        false,
                        mediatorLoader.loggerDi
                    )
                    // Closes the attempt opened above with the winning network and revenue and no
                    // error message.
                    mediatorLoader.controllerAttemptTracker.onAttemptFinished(
                        mediatorLoader.adSource,
                        impressionEvent.network,
                        impressionEvent.revenue,
                        null
                    )
                    // The price ceiling store becomes the controller's impression listener only
                    // when bidding is off; with bidding on the listener is null, so no impression
                    // callback is delivered.
                    val impressionTrackerNeeded =
                        if (!mediatorLoader.biddingConfig.isEnabled) {
                            mediatorLoader.priceCeiling
                        } else {
                            null
                        }
                    // maxAd is this MaxInterstitialAd; the controller's init replaces this load
                    // listener with MaxInterstitialEventListener for display callbacks.
                    val interstitialController = MaxInterstitialController(
                        impressionData = impressionEvent,
                        options = holder,
                        maxAd = this@apply,
                        impressionListener = impressionTrackerNeeded,
                        calendar = mediatorLoader.calendar
                    )
                    val waterfall = ad.waterfall.toEventWaterfall(
                        adInfoProvider,
                        AdFormat.INTERSTITIAL
                    )
                    // Price scales the per-impression revenue by 1000, e.g. revenue 0.0025 gives
                    // Price(2.5).
                    val result = InterstitialMediatorResult.Success(
                        ad = interstitialController,
                        waterfall = waterfall,
                        price = Price(ad.revenue * 1000.0)
                    )
                    mediatorLoader.notify(result)
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    val log = MaxLog.instance
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "MaxMediatorLoader MainLoaderError $error")
                    }
                    mediatorLoader.controllerAttemptTracker.onAttemptFinished(
                        mediatorLoader.adSource,
                        errorMessage = error.message
                    )
                    // Detaches both listeners before destroy so no further callbacks from the
                    // discarded ad reach this loader.
                    setListener(null)
                    setRevenueListener(null)
                    destroy()
                    // Recorded before notify, so whoever consumes the Failure can already read the
                    // error from the loader.
                    mediatorLoader.loadError = error
                    val result = InterstitialMediatorResult.Failure(
                        error.message,
                        error.waterfall.toEventWaterfall(
                            adInfoProvider,
                            AdFormat.INTERSTITIAL
                        )
                    )
                    mediatorLoader.notify(result)
                }
            })
        }

    // Clears any error from a previous attempt before this load starts; the failure listener sets
    // it again.
    mediatorLoader.loadError = null

    // Attach the Amazon bid, if any, before loading
    mediatorLoader.amazonLoader.loadBid()?.let { bid ->
        val (key, value) = bid.toLocalExtraParameter()
        // The Amazon bid travels as a local extra parameter and is set before loadAd so it is part
        // of this request.
        interstitialAd.setLocalExtraParameter(key, value)
    }
    interstitialAd.loadAd()
    // Stored after loadAd so reset can detach and destroy it while the load is pending.
    mediatorLoader.interstitialAd = interstitialAd
}
