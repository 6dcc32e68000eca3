package app.miterix

import ads.loader.AdPayload
import ads.loader.AdResult
import ads.core.Price
import adslog.AdsLog
import app.sdk.proxy.ProxyComponents
import bannerloading.BannerAdRequest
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
class BannerLoader(
    args: ProxyComponents
) : BaseAdLoader<String, MiterixBannerAdapter>(
    args.sdkProvider,
    args.adapterProvider.bannerSettings.scope
) {
    val adSettings: AdSettingsHolder = args.adapterProvider.bannerSettings

    override suspend fun requestBanner(
        adUnit: Pair<Price, String>?,
        payload: AdPayload,
        timeoutMs: Long
    ): AdResult {
        // Throws ClassCastException if the payload is not a BannerAdRequest.
        payload as BannerAdRequest
        // A missing ad unit fails at once with an empty placement id and makes no SDK call.
        return if (adUnit == null) {
            failure("", "Unable to serve ad due to missing adUnit.")
        } else {
            val container = bannerContainer
            val priceFloor = adUnit.first.value
            val placementId = adUnit.second
            val logger = AdsLog.logger
            if (logger.isEnabled) {
                logger.delegate.log(
                    Level.CONFIG,
                    "[MiterixBanner] process request with priceFloor $priceFloor & placementId: $placementId"
                )
            }
            val options = container?.position

            when {
                // Without a registered container and position there is no view to host the banner,
                // so the load fails before any spot is created.
                options == null -> failure(placementId, "Not registered.")
                else -> suspendCancellableCoroutine { continuation ->
                    val adRequest = InneractiveAdRequest(placementId)
                    val adSpot = InneractiveAdSpotManager.get().createSpot()
                    // Starts as true, so the spot is destroyed on cancellation unless a successful
                    // load has set this to false.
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
                            timeoutMs = timeoutMs,
                            options = options
                        )
                    )

                    // Registered before requestAd so that a cancellation during the request still
                    // releases the spot.
                    continuation.invokeOnCancellation {
                        if (cancelled.get()) {
                            adSpot.destroy()
                        }
                    }
                    adSpot.requestAd(adRequest)
                }
            }
        }
    }
}
