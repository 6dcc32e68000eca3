/*
 * Loads one BidMachine banner per call by suspending until its listener reports. It resolves the
 * floor and ad unit, creates a sized BannerView inside the request's container, attaches a
 * MelviTorLoadListener that resumes the coroutine, and registers a cancellation handler. Both the
 * listener and the handler read the same pending flag, which turns false once a loaded ad takes
 * ownership of the view. Requests without a registered container or position fail at once, without
 * creating a view.
 */
package melvitor

import ads.loader.AdPayload
import ads.loader.AdResult as AdShowResult
import banner2.BannerAd
import ads.core.AdFormat
import java.time.Clock
import app.compat.LocaleUtils
import app.compat.ViewUtils
import ads.core.Price
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ads.loading.AdRequest2
import dalvavel.BaseAdLoader
import app.brivitra.DalvaVelLog
import settings.AdSettings2

internal class MelviTorProvider(
    factory: MelviTorFactory,
    clock: Clock,
    val adConfig: AdSettings2,
) : BaseAdLoader<String, MelviTorFactory>(
    factory,
    AdFormat.BANNER,
    clock,
) {

    override suspend fun loadAd(
        adUnitHolder: Pair<Price, String>?,
        payload: AdPayload,
        startTime: Long,
    ): AdShowResult<BannerAd> {
        // Smart-casts the payload; any other AdPayload type throws ClassCastException here.
        payload as AdRequest2
        // A null holder does not abort the load: it runs with a floor of 0.0 and no named ad unit.
        val price = adUnitHolder?.first?.value ?: 0.0
        val adUnitId = adUnitHolder?.second ?: ""
        val log = DalvaVelLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[MelviTor] process request with priceFloor $price")
        }
        val currentFactory = payload.container
        val network = currentFactory?.position
        // The container and its position are both required; the position is passed to the listener
        // as the banner position.
        return if (currentFactory == null || network == null) {
            createFailure(adUnitId, "Not registered.")
        } else {
            suspendCancellableCoroutine<AdShowResult<BannerAd>> { continuation ->
                val activity = currentFactory.context
                // Phones get 320x50 and tablets get 728x90.
                var bannerSize = BannerSize.Size_320x50
                if (LocaleUtils.isTablet(activity)) {
                    bannerSize = BannerSize.Size_728x90
                }
                val bannerView = BannerView(activity)
                // Added to the container before any load result, so the view is already in the
                // layout when the ad is later shown.
                currentFactory.addBanner(bannerView)
                val bannerRequest: BannerRequest = BannerRequest.Builder()
                    .setSize(bannerSize)
                    .setPriceFloorParams(PriceFloorParams().addPriceFloor(price))
                    .build()
                // True while the view has no owning ad; the listener sets it to false on a
                // successful load.
                val pending = AtomicBoolean(true)
                // The listener is attached before load is called, so no early callback is missed.
                bannerView.setListener(
                    MelviTorLoadListener(
                        defaultPrice = price,
                        provider = this,
                        auctionRequest = payload,
                        startTime = startTime,
                        adUnitId = adUnitId,
                        network = network,
                        bannerView = bannerView,
                        bannerRequest = bannerRequest,
                        pending = pending,
                        continuation = continuation,
                    )
                )
                // On cancellation an unowned view is detached and destroyed; after a success the
                // view is left to the ad.
                continuation.invokeOnCancellation {
                    if (pending.get()) {
                        bannerView.setListener(null)
                        bannerView.destroy()
                        ViewUtils.forceDetach(bannerView, true)
                    }
                }
                bannerView.load(bannerRequest)
            }
        }
    }
}
