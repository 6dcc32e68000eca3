/*
 * Loads one InMobi banner per call, suspending until the SDK reports success or failure through
 * BannerLoadCallback. loadAd rejects a missing ad unit or an unregistered container up front. It
 * then builds a non-refreshing, non-animated banner sized for the device inside
 * suspendCancellableCoroutine, attaches the cancel handler and load listener, and calls load last
 * so both are in place before any callback.
 */
package app.inmobi.banner

import com.inmobi.ads.InMobiBanner
import ads.loader.AdResult
import app.ads.loading.AdRequest2
import dalvavel.BaseAdLoader
import settings.AdSettings2
import ads.core.AdFormat
import ads.loader.AdPayload
import app.compat.LocaleUtils
import app.inmobi.core.BannerLoaderArgs
import banner2.BannerAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import app.brivitra.DalvaVelLog
import ads.core.Price
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InMobiBannerLoader(
    args: BannerLoaderArgs
) : BaseAdLoader<Long, InMobiBannerProvider>(args.provider, AdFormat.BANNER, args.clock) {

    val adaptersConfig: AdSettings2 = args.adSettings

    override suspend fun loadAd(
        adUnit: Pair<Price, Long>?,
        payload: AdPayload,
        timestamp: Long
    ): AdResult<BannerAd> {
        val request = payload as AdRequest2
        // Without an ad unit there is no placement id, so the failure carries an empty id.
        if (adUnit == null) {
            return createFailure("", "Unable to serve ad due to missing adUnit.")
        }

        // Example: a unit of (Price 0.5, 12345L) gives priceFloor 0.5 and placementId 12345.
        val priceFloor = adUnit.first.value
        val placementId = adUnit.second

        val log = DalvaVelLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[InMobiBanner] process request with priceFloor $priceFloor & placementId: $placementId")
        }

        val container = request.container
        val registry = container?.position
        // Both the container and its position are needed later for layout and callbacks.
        if (container == null || registry == null) {
            return createFailure(placementId.toString(), "Not registered.")
        }

        return suspendCancellableCoroutine { continuation ->

            val context = container.context
            val isTablet = LocaleUtils.isTablet(context)

            // CREATE
            val v = InMobiBanner(context, placementId)
            v.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
            v.setEnableAutoRefresh(false)
            // Tablets get a 728x90 banner, and other devices get 320x50.
            v.setBannerSize(if (isTablet) 728 else 320, if (isTablet) 90 else 50)

            // Starts true, so the banner belongs to this load until BannerLoadCallback claims it
            // on success.
            val loaded = AtomicBoolean(true)
            val listener = BannerLoadCallback(
                loader = this,
                request = request,
                placementId = placementId,
                priceFloor = priceFloor,
                timestamp = timestamp,
                registry = registry,
                loaded = loaded,
                banner = v,
                container = container,
                continuation = continuation
            )
            continuation.invokeOnCancellation(BannerCancelHandler(this, loaded, v))
            v.setListener(listener)

            // LOAD
            v.load()
        }
    }
}
