/*
 * Loads one AdMob interstitial for a given price floor and ad unit, and suspends until the SDK
 * reports back. An AdMobLoadCallback forwards SDK events to an AdMobLoadContinuation, which
 * resumes the coroutine with a success or failure result. If the coroutine is cancelled, the
 * listener is detached, so late SDK callbacks are dropped.
 */
package app.admob.interstitial

import android.os.Bundle
import ads.admob.di.AdMobLoaderDependencies
import admoblog.AdMobLog
import ads.core.Price
import interstitial.InterstitialAd2
import services.AdServices as InterstitialSettings
import ads.loader.AdPayload
import ads.loader.AdResult
import dalvavel.BaseAdLoader as BaseInterstitialLoader
import ads.postbid.PostBidRequest as InterstitialRequest
import ads.core.AdFormat
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.logging.Level
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * AdMob Interstitial loader.
 */
internal class AdMobInterstitialLoader(
        params: AdMobLoaderDependencies
) : BaseInterstitialLoader<String, AdMobInterstitialFactory>(
        params.loaderParams,
        AdFormat.INTERSTITIAL,
        params.interstitialDependencies.settings.scope
) {

    /**
     * Passed into each InterstitialOptions that AdMobLoadContinuation builds when a load succeeds.
     */
    val analytics: InterstitialSettings = params.interstitialDependencies.settings

    override suspend fun loadAd(
            adUnit: Pair<Price, String>?,
            request: AdPayload,
            startTime: Long
    ): AdResult<InterstitialAd2> {
        // The payload must be a PostBidRequest; any other type throws ClassCastException here,
        // before adUnit is even checked.
        val interstitialRequest = request as InterstitialRequest
        if (adUnit == null) {
            // A null pair fails at once with an empty ad unit id, and no SDK call is made.
            return createFailure("", "Unable to serve ad due to missing adUnit.")
        }

        val priceFloor = adUnit.first.value
        val adUnitId = adUnit.second

        if (AdMobLog.isEnabled) {
            AdMobLog.logger.log(
                    Level.CONFIG,
                    "[AdMobInter] process request with priceFloor $priceFloor & adUnit: $adUnitId"
            )
        }

        // The listener and the cancellation handler are wired before load starts, so no SDK event
        // can arrive without a listener in place.
        return suspendCancellableCoroutine { continuation ->
            val callback = AdMobLoadCallback()
            callback.listener =
                    AdMobLoadContinuation(
                            this,
                            interstitialRequest,
                            priceFloor,
                            startTime,
                            adUnitId,
                            continuation,
                            callback
                    )
            // Unsubscribe from callback if coroutine was cancelled
            continuation.invokeOnCancellation {
                callback.listener = null
            }

            // Create AdRequest instance
            val adRequestBuilder = AdRequest.Builder()
                    .apply {
                        // The floor is sent only when dynamic pricing is enabled, as the floor
                        // times 100 rounded to an integer string; for example, 2.5 becomes "250".
                        if (factory.dalvaVelConfig().isDynamicEnabled) {
                            val extras = Bundle().apply {
                                putString("rusd", (priceFloor * 100.0).roundToInt().toString())
                            }
                            // The extras are registered against the AdMobAdapter class, which is
                            // how the SDK routes network extras to that adapter.
                            addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        }
                    }
            val adRequest = adRequestBuilder.build()

            // Actual load
            InterstitialAd.load(interstitialRequest.activity, adUnitId, adRequest, callback)
        }
    }

}
