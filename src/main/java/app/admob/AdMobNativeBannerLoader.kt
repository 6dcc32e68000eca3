/*
 * Loads one AdMob native ad for a banner slot by turning the SDK's callback API into a suspending
 * call. loadAd checks the ad unit and the request's container, then suspends while an AdLoader
 * runs the request. The AdLoader is built with a NativeAdLoadedListener and an
 * AdLoadFailureListener that share one AtomicBoolean. Whichever listener fires first resumes the
 * coroutine with a success or a failure result. Cancelling the coroutine or failing the load
 * detaches the impression and click delegate, but only if no ad has arrived yet.
 */
package app.admob

import dravedex.DependencyProvider as AdConfig
import admoblog.AdMobLog
import banner2.BannerAd
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import ads.core.AdFormat
import ads.core.Price
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import loaderargs.Args
import ads.loader.AdResult
import ads.loader.AdPayload as LoadRequest
import dalvavel.BaseAdLoader
import app.ads.loading.AdRequest2 as DalvaVelRequest

/**
 * AdMob [NativeAd] wrapper loader implementation.
 *
 * @param args All necessary data for loader to work properly.
 */
internal class AdMobNativeBannerLoader(
    args: Args
) : BaseAdLoader<String, AdMobNativeBannerAdapter>(
    args.adapter,
    AdFormat.BANNER,
    args.providers.scope
) {

    /**
     * Shared providers, exposed so that NativeAdLoadedListener can pass them into AdCallbacks.
     */
    val adConfig: AdConfig = args.providers

    override suspend fun loadAd(
        adUnit: Pair<Price, String>?,
        request: LoadRequest,
        timestamp: Long
    ): AdResult<BannerAd> {
        // Unchecked cast: a request of any other type throws ClassCastException before any work
        // starts.
        val dalvaVelRequest = request as DalvaVelRequest
        return if (adUnit == null) {
            // Without an ad unit there is nothing to request, so the failure carries an empty unit
            // id.
            createFailure("", "Unable to serve ad due to missing adUnit.")
        } else {
            // The pair carries the price floor and the AdMob unit id.
            val priceFloor = adUnit.first.value
            val unit = adUnit.second
            val log = AdMobLog.log
            if (log.enabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[AdMobNativeBanner] process request with priceFloor $priceFloor & adUnit: $unit"
                )
            }

            val container = dalvaVelRequest.container
            val placement = container?.position
            // Both are needed: the container supplies the Context and hosts the view, and the
            // position gives the placement and gravity.
            if (container == null || placement == null) {
                createFailure("", "Not registered.")
            } else {
                val context = container.context

                suspendCancellableCoroutine<AdResult<BannerAd>> {
                    // True means "not loaded yet". Both listeners take it as cancelled;
                    // NativeAdLoadedListener sets it to false once an ad arrives.
                    val cancelledFlag = AtomicBoolean(true)
                    val failureListener = AdLoadFailureListener(
                        loader = this,
                        cancelled = cancelledFlag,
                        adUnitId = unit,
                        continuation = it
                    )
                    // AdChoices goes top-left and only one image is requested. The failure
                    // listener is also the ad's AdListener, so it later carries impression and
                    // click events.
                    val builder = AdLoader.Builder(context, unit)
                        .withNativeAdOptions(
                            NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                .setRequestMultipleImages(false)
                                .build()
                        )
                        .forNativeAd(
                            NativeAdLoadedListener(
                                continuation = it,
                                loader = this,
                                request = dalvaVelRequest,
                                priceFloor = priceFloor,
                                requestTime = timestamp,
                                adUnitId = unit,
                                placement = placement,
                                cancelled = cancelledFlag,
                                bannerContainer = container,
                                failureListener = failureListener
                            )
                        )
                        .withAdListener(failureListener)
                        .build()
                    // On cancellation before any ad has loaded, the delegate is cleared. After a
                    // load the flag is false, and the delegate that NativeBannerAd installed
                    // stays.
                    it.invokeOnCancellation {
                        if (cancelledFlag.get()) {
                            failureListener.listener = null
                        }
                    }
                    // Starts the request; the result arrives later through one of the two
                    // listeners.
                    builder.loadAd(AdRequest.Builder().build())
                }
            }
        }
    }

}
