/*
 * Loads Unity interstitials by suspending the caller until UnityLoadListener reports the outcome
 * of UnityAds.load for the bid's placement id. The ad unit's price becomes the floor carried into
 * the result, and the settings holder is passed into each interstitial's options.
 */
package app.unity

import ads.loader.AdPayload
import ads.loader.AdResult
import ads.core.Price
import adslog.AdsLog
import com.unity3d.ads.UnityAds
import dalvavel.BaseAdLoader as BaseInterstitialLoader
import ads.postbid.PostBidRequest as InterstitialAdRequest
import ads.ad.Ad
import ads.core.AdFormat
import adsettings.AdSettingsHolder as InterstitialSettingsHolder
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import loaderargs.InterstitialLoaderArgs

internal class UnityLoader(
    args: InterstitialLoaderArgs
) : BaseInterstitialLoader<String, UnityInterstitialAdapter>(
    args.sdkProvider,
    AdFormat.INTERSTITIAL,
    args.adapterProvider.interstitialSettings.scope
) {
    /**
     * Read by UnityLoadListener as the services for each InterstitialOptions it builds.
     */
    val settings: InterstitialSettingsHolder = args.adapterProvider.interstitialSettings

    override suspend fun loadAd(
        adUnit: Pair<Price, String>?,
        payload: AdPayload,
        timeoutMs: Long
    ): AdResult<Ad> {
        // The payload must be an InterstitialAdRequest; any other type throws ClassCastException
        // here.
        payload as InterstitialAdRequest
        return if (adUnit == null) {
            // A missing ad unit fails at once with an empty placement id and makes no SDK call.
            createFailure("", "Unable to serve ad due to missing adUnit.")
        } else {
            val priceFloor = adUnit.first.value
            val placementId = adUnit.second
            val logger = AdsLog.logger
            if (logger.isEnabled) {
                logger.delegate.log(
                    Level.CONFIG,
                    "[UnityInterstitial] process request with priceFloor $priceFloor & placement: $placementId"
                )
            }

            // Resumed only from the listener's callbacks, which check isActive, so a callback
            // arriving after cancellation is dropped.
            suspendCancellableCoroutine { continuation ->
                UnityAds.load(
                    placementId,
                    UnityLoadListener(
                        loader = this,
                        adUnit = payload,
                        priceFloor = priceFloor,
                        placementId = placementId,
                        continuation = continuation
                    )
                )
            }
        }
    }
}
