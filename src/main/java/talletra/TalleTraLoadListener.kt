/*
 * Settles a suspended ironSource banner load. On load it records the ad unit as loaded, builds
 * request params and callbacks, and wraps the layout in a TalleTraAd whose destroy removes the
 * unit from the provider's set; it then resumes with a success. On failure it releases the SDK
 * banner if no ad owns it and resumes with a failure. It shares the pending flag with the
 * provider's cancellation handler.
 */
package talletra

import adrequest.AdRequestParams
import ads.loader.AdResult as AdShowResult
import banner2.BannerAd
import banner2.BannerContainer as BannerContainer2
import banner2.BannerPosition
import callbacks.AdCallbacks
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.ads.loading.AdRequest2
import dalvavel.now

internal class TalleTraLoadListener(
    private val provider: TalleTraProvider,
    private val request: AdRequest2,
    private val priceFloor: Double,
    private val startTime: Long,
    private val network: BannerPosition,
    private val pending: AtomicBoolean,
    private val bannerLayout: ISDemandOnlyBannerLayout,
    private val adUnitId: String,
    private val container: BannerContainer2,
    private val continuation: CancellableContinuation<AdShowResult<BannerAd>>,
) : TalleTraBaseListener() {

    override fun onBannerAdLoaded(instanceId: String) {
        // Marks the unit as taken, so the provider refuses another load for it until the ad is
        // destroyed or a failure or cancellation removes it.
        provider.loadedAdUnits.add(instanceId)
        // The reported price is the requested floor itself; no cleared price is read from the SDK
        // here.
        val params = AdRequestParams(
            format = provider.adType,
            impressionId = request.auctionId,
            priceFloor = priceFloor,
            startTime = startTime,
            endTime = provider.clock.now(),
            network = provider.adNetwork,
            placement = instanceId,
        )
        val callbacks = AdCallbacks(
            adRequest = params,
            network = network,
            impressionLevelTracker = request.impressionLevelTracker,
            appLovinMaxRevenueFetcher = null,
            dalvaVelEnabled = true,
            adSettings = provider.adConfig,
        )
        val ad = TalleTraAd(
            bannerView = bannerLayout,
            adRequest = params,
            callbacks = callbacks,
            adUnitId = adUnitId,
            container = container,
            onDestroy = { adUnit -> provider.loadedAdUnits.remove(adUnit) },
        )
        // Cleared before resuming, so a cancellation arriving now leaves the layout to the ad.
        pending.set(false)
        val result = provider.createSuccess(adUnitId, priceFloor, ad)
        // Resumes only while the coroutine is still waiting for a result.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onBannerAdLoadFailed(instanceId: String, error: IronSourceError?) {
        // While no ad owns the layout, the listener is removed, the SDK banner is destroyed and
        // the unit is freed for later requests.
        if (pending.get()) {
            bannerLayout.removeBannerListener()
            IronSource.destroyISDemandOnlyBanner(adUnitId)
            provider.loadedAdUnits.remove(adUnitId)
        }
        // A null error yields an empty message.
        val result = provider.createFailure(adUnitId, error?.errorMessage ?: "")
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
