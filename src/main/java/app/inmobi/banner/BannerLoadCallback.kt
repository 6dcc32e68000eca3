/*
 * Receives the InMobi load result for one banner request and resumes the loader's suspended
 * coroutine with either a success wrapping an InMobiBannerAd or a failure carrying the SDK
 * message. The loaded flag shared with BannerCancelHandler decides who owns the view. It starts
 * true, and success sets it false so that neither cancellation nor failure destroys the view
 * afterwards. Each resume first checks isActive, so a callback after cancellation or after an
 * earlier resume is dropped.
 */
package app.inmobi.banner

import com.lorrafen.ads.AdNetwork
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import ads.loader.AdResult
import adrequest.AdRequestParams
import callbacks.AdCallbacks
import dalvavel.now
import app.ads.loading.AdRequest2
import banner2.BannerAd
import banner2.BannerContainer
import banner2.BannerPosition
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BannerLoadCallback(
    private val loader: InMobiBannerLoader,
    private val request: AdRequest2,
    private val placementId: Long,
    private val priceFloor: Double,
    private val timestamp: Long,
    private val registry: BannerPosition,
    private val loaded: AtomicBoolean,
    private val banner: InMobiBanner,
    private val container: BannerContainer,
    private val continuation: CancellableContinuation<AdResult<BannerAd>>
) : BannerAdEventListener() {

    override fun onAdLoadSucceeded(ad: InMobiBanner, adMetaInfo: AdMetaInfo) {
        with(loader) {
            // The params record the request's start timestamp, the current clock time as load end,
            // and the creative id reported by InMobi.
            val bannerParams = AdRequestParams(
                adType,
                request.impressionId,
                priceFloor,
                timestamp,
                clock.now(),
                AdNetwork.INMOBI_DALVAVEL,
                placementId.toString(),
                adMetaInfo.creativeID
            )
            val callbacks = AdCallbacks(
                bannerParams,
                registry,
                request.listener,
                null,
                true,
                adaptersConfig
            )
            // This is cleared before the ad is built, so a later cancellation leaves the view for
            // InMobiBannerAd to destroy.
            loaded.set(false)

            val bannerAd = InMobiBannerAd(
                inMobiBanner = banner,
                params = bannerParams,
                callbacks = callbacks,
                bannerContainer = container
            )
            return@with createSuccess(placementId.toString(), priceFloor, bannerAd)
        }.also {
            if (continuation.isActive) continuation.resume(it)
        }
    }

    override fun onAdLoadFailed(ad: InMobiBanner, adRequestStatus: InMobiAdRequestStatus) {
        with(loader) {
            // The view is destroyed here unless a success already cleared the flag.
            if (loaded.get()) {
                banner.destroy()
            }
            val msg = adRequestStatus.message
            val result = createFailure(placementId.toString(), msg)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
