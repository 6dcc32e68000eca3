/*
 * Receives the result of one LevelPlayBannerMediatorManager.loadAd call on one banner view and
 * resumes that call's suspended coroutine with a result. On failure it releases the view through
 * cleanupBanner and yields a LoadError. On success it builds the mapper, callbacks and BannerAd,
 * then signals the manager's loaded subject. The loaded flag is shared with the manager's
 * cancellation handler: it stays true until success, so cleanup can act only before then.
 */
package ads.levelplay

import ads.core.AdFormat
import ads.core.Price
import adslog.AdsLog
import app.banner2.BannerMediatorParams
import app.banner2.LoadError
import app.banner2.LoadSuccess
import app.ironsource.ads.IronSourceNetworkMapper
import banner2.BannerPosition
import callbacks.AdCallbacks
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import impression.ImpressionId
import adloader.AdResult
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume

internal class BannerLoadCallback(
    private val loaded: AtomicBoolean,
    private val continuation: CancellableContinuation<AdResult>,
    private val manager: LevelPlayBannerMediatorManager,
    private val loadStart: Long,
    private val id: ImpressionId,
    private val params: BannerMediatorParams,
    private val position: BannerPosition,
    private val view: LevelPlayBannerAdView,
    private val index: Int,
) : NoOpBannerListener() {

    /**
     * Frees the view's key and detaches this listener, so the next loadAd can pick this view
     * again.
     */
    override fun onAdLoadFailed(error: LevelPlayAdError) {
        manager.cleanupBanner(
            loaded = loaded,
            view = view,
            index = index,
        )

        val result = LoadError(error.errorMessage, null)
        // The continuation may already be cancelled or ended by unregister, and it must not be
        // resumed twice.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // Clearing the flag turns off cleanupBanner for this view. A later cancellation then
        // leaves the loaded BannerAd's listener, auto refresh and key alone.
        loaded.set(false)
        // Revenue is scaled by 1000 for Price, e.g. 0.0025 becomes 2.5.
        val mapper = IronSourceNetworkMapper(
            AdFormat.BANNER,
            id,
            loadStart,
            manager.clock.millis(),
            Price(adInfo.revenue * 1000.0),
            adInfo.adUnitId,
            adInfo.instanceId,
            adInfo.instanceName,
            adInfo.creativeId,
            adInfo.adNetwork,
        )
        val callbacks = AdCallbacks(
            mapper,
            position,
            params.placement,
            null,
            true,
            manager.config,
        )

        // The BannerAd constructor replaces this listener with a BannerClickListener. The key
        // stays in loadingIds until that ad is destroyed, so the view is not reused while it holds
        // the ad.
        val ad = LoadSuccess(
            BannerAd(
                bannerView = view,
                mapper = mapper,
                callbacks = callbacks,
                destroyCallback = {
                    manager.loadingIds.remove(index)
                },
            ),
            null
        )

        manager.loaded.onNext(Unit)
        if (continuation.isActive) {
            continuation.resume(ad)
        }
        val log = AdsLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] banner #${index} pause")
        }
        // Auto refresh stays paused until the manager's next loadAd on this view resumes it.
        view.pauseAutoRefresh()
    }
}
