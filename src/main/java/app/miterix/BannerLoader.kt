/*
 * Turns a banner bid, a price floor plus a placement id, into a loaded Miterix banner by
 * suspending the caller until the ad spot's request listener reports back. loadAd checks the ad
 * unit and the container's position, creates an ad spot with an ad-view unit controller, gives a
 * SpotRequestListener everything it needs to build the result, and then sends the request. A
 * shared AtomicBoolean decides who destroys the spot: it starts true, and the listener clears it
 * once a MiterixBanner owns the spot.
 */
package app.miterix

import ads.loader.AdPayload
import ads.loader.AdResult
import ads.core.Price
import adslog.AdsLog
import app.sdk.proxy.ForwardingComponents as ProxyComponents
import app.ads.loading.AdRequest2 as BannerAdRequest
import ads.core.AdFormat
import banner2.BannerAd
import dalvavel.BaseAdLoader
import adsettings.AdSettingsHolder
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads Miterix banners as suspending requests that SpotRequestListener completes.
 */
internal class BannerLoader(
    args: ProxyComponents
) : BaseAdLoader<String, MiterixBannerAdapter>(
    args.sdkProvider,
    AdFormat.BANNER,
    args.adapterProvider.settingsHolder.scope
) {
    /**
     * Exposed so SpotRequestListener can pass these settings into the AdCallbacks of each banner
     * it builds.
     */
    val adSettings: AdSettingsHolder = args.adapterProvider.settingsHolder

    override suspend fun loadAd(
        adUnit: Pair<Price, String>?,
        payload: AdPayload,
        timeoutMs: Long
    ): AdResult<BannerAd> {
        // The payload must be a BannerAdRequest; any other payload makes this cast throw
        // ClassCastException instead of returning a failure.
        payload as BannerAdRequest
        return if (adUnit == null) {
            createFailure("", "Unable to serve ad due to missing adUnit.")
        } else {
            val container = payload.container
            val priceFloor = adUnit.first.value
            val placementId = adUnit.second
            val logger = AdsLog.logger
            // The isEnabled check keeps the message string from being built when logging is off.
            if (logger.isEnabled) {
                logger.delegate.log(
                    Level.CONFIG,
                    "[MiterixBanner] process request with priceFloor $priceFloor & placementId: $placementId"
                )
            }
            // A null container and a container without a position both give null here and end in
            // the "Not registered." failure, so past this point container is non-null, which
            // SpotRequestListener relies on.
            val options = container?.position

            when {
                options == null -> createFailure(placementId, "Not registered.")
                else -> suspendCancellableCoroutine<AdResult<BannerAd>> { continuation ->
                    val adRequest = InneractiveAdRequest(placementId)
                    val adSpot = InneractiveAdSpotManager.get().createSpot()
                    // Starts true: until a banner is built, the loader side still owns the spot
                    // and must destroy it on cancellation or failure.
                    val cancelled = AtomicBoolean(true)
                    val unitController = InneractiveAdViewUnitController()

                    adSpot.addUnitController(unitController)
                    adSpot.setRequestListener(
                        SpotRequestListener(
                            loader = this,
                            cancelled = cancelled,
                            adSpot = adSpot,
                            continuation = continuation,
                            placementId = placementId,
                            container = container,
                            request = payload,
                            priceFloor = priceFloor,
                            options = options
                        )
                    )

                    // If the coroutine is cancelled before success, the unfinished spot is
                    // destroyed here; after success the flag is false and the MiterixBanner
                    // destroys the spot itself.
                    continuation.invokeOnCancellation {
                        if (cancelled.get()) {
                            adSpot.destroy()
                        }
                    }
                    // Sent last, after the listener and the cancellation handler are in place, so
                    // whatever the request reports finds both registered.
                    adSpot.requestAd(adRequest)
                }
            }
        }
    }
}
