/*
 * Turns a loaded AdMob native ad into a success result for the suspended banner load. It builds
 * request params and callbacks from the loader and the request, then sets the shared flag to false
 * so the load is no longer treated as cancelled. It wraps the ad in a NativeBannerAd using the
 * current template and width settings and resumes the coroutine. If the coroutine is no longer
 * active, the native ad is destroyed instead.
 */
package app.admob

import adrequest.AdRequestParams
import banner2.BannerAd
import banner2.BannerContainer
import dalvavel.now
import banner2.BannerPosition
import callbacks.AdCallbacks
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ads.loader.AdResult
import app.ads.loading.AdRequest2 as DalvaVelRequest

internal class NativeAdLoadedListener(
    private val continuation: CancellableContinuation<AdResult<BannerAd>>,
    private val loader: AdMobNativeBannerLoader,
    private val request: DalvaVelRequest,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val adUnitId: String,
    private val placement: BannerPosition,
    private val cancelled: AtomicBoolean,
    private val bannerContainer: BannerContainer,
    private val failureListener: AdLoadFailureListener
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // An ad that arrives after cancellation or an earlier resume is destroyed at once so it is
        // not kept alive.
        if (!continuation.isActive) {
            nativeAd.destroy()
            return
        }

        val impressionId = request.impressionId
        val price = priceFloor
        val timestamp = requestTime
        val adNetwork = loader.adNetwork
        val unitId = adUnitId
        // The response id serves as the creative id; it is null when AdMob gives no response info.
        val creativeId: String? = nativeAd.responseInfo?.responseId
        val params = AdRequestParams(
            loader.adType,
            impressionId,
            price,
            timestamp,
            loader.clock.now(),
            adNetwork,
            unitId,
            creativeId
        )
        val callbacks = AdCallbacks(
            params,
            placement,
            request.requestId,
            null,
            true,
            loader.adConfig
        )
        // From here on, the cancellation handler and the failure listener no longer clear the
        // delegate, which NativeBannerAd installs next.
        cancelled.set(false)

        val adapterConfig = loader.factory.config.get().admobNative()
        val template = adapterConfig.template
        val smart = adapterConfig.smart
        val result = loader.createSuccess(
            adUnitId,
            priceFloor,
            NativeBannerAd(
                template = template,
                params = params,
                callback = callbacks,
                bannerContainer = bannerContainer,
                nativeAd = nativeAd,
                listener = failureListener,
                fullWidth = smart
            )
        )
        // Checked again because the coroutine can be cancelled while the wrapper is being built.
        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            nativeAd.destroy()
        }
    }

}
