package banner

import banner2.BannerAd as Banner
import banner2.BannerContainer
import banner2.BannerPosition
import app.ads.loading.AdRequest2 as AdRequest
import dalvavel.now
import adrequest.AdRequestParams
import callbacks.AdCallbacks
import com.lorrafen.ads.AdNetwork
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ads.loader.AdResult as RequestResult

/**
 * It should handle onBannerLoaded(), onBannerFailedToLoad() callbacks from the banner lib.
 */
internal class BannerLoadCallback(
    private val loader: BannerAdLoader,
    private val adUnit: AdRequest,
    private val price: Double,
    private val requestTime: Long,
    private val zoneId: String,
    private val networkParams: BannerPosition,
    private val loaded: AtomicBoolean,
    private val bannerView: BannerView,
    private val container: BannerContainer,
    private val bannerListener: DelegatingBannerListener,
    private val continuation: CancellableContinuation<RequestResult<Banner>>,
) : BaseBannerListener() {

    /**
     * Packs the request data into params and callbacks, hands the view to a new BannerAd, then
     * resumes the request.
     */
    override fun onBannerLoaded(bannerView: BannerView?) {
        // The load time is read when this callback fires, not at request time.
        val params = AdRequestParams(
            loader.adType,
            adUnit.impressionId,
            price,
            requestTime,
            loader.clock.now(),
            AdNetwork.UNITY_DALVAVEL,
            zoneId,
        )
        val callbacks = AdCallbacks(
            params,
            networkParams,
            adUnit.placement,
            null,
            true,
            loader.settings,
        )
        // From here on the view belongs to the ad and is no longer destroyed by the loader
        loaded.set(false)
        // Constructing BannerAd replaces this callback as the listener delegate with a
        // BannerEventRecorder, so later callbacks go to the ad.
        val result = loader.createSuccess(
            zoneId,
            price,
            BannerAd(
                bannerView = this.bannerView,
                params = params,
                callbacks = callbacks,
                bannerContainer = container,
                listener = bannerListener,
            )
        )
        // Skipped when the request was already cancelled or resumed; the unused view is then destroyed.
        if (continuation.isActive) {
            continuation.resume(result) { releaseView() }
        } else {
            releaseView()
        }
    }

    override fun onBannerFailedToLoad(
        bannerView: BannerView?,
        errorInfo: BannerErrorInfo?,
    ) {
        // Destroy the view while it is still owned by the loader
        if (loaded.get()) {
            releaseView()
        }
        // A missing error message becomes an empty reason.
        val result = loader.createFailure(zoneId, errorInfo?.errorMessage ?: "")
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    private fun releaseView() {
        bannerListener.delegate = null
        this.bannerView.destroy()
    }
}
