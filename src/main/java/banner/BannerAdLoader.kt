/*
 * Loads a Unity banner for a price/zone pair by suspending until the SDK reports success or
 * failure. A missing ad unit, a missing container and a non-Activity context each return a failure
 * at once. Otherwise a BannerView is built, with leaderboard size on tablets and standard size
 * elsewhere. It is wired to BannerLoadCallback through a DelegatingBannerListener, and that
 * callback resumes the coroutine. The shared loaded flag records whether the loader still owns the
 * view: the cancellation handler destroys the view only while the flag is true, and the callback
 * clears it when handing the view to the ad.
 */
package banner

import banner2.BannerAd as Banner
import ads.core.Price as AdPrice
import app.ads.loading.AdRequest2 as AdRequest
import ads.core.AdFormat
import ads.loader.AdPayload
import dalvavel.BaseAdLoader
import android.app.Activity
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.loader.AdResult as RequestResult
import ads.mediation.MediationAdapter
import settings.AdSettings2 as AdSettings
import unity.UnityLog
import app.compat.isTablet

internal class BannerAdLoader(adapter: MediationAdapter) : BaseAdLoader<String, BannerAdFactory>(
    adapter.loader,
    AdFormat.BANNER,
    adapter.scope,
) {

    /**
     * The adapter itself serves as the settings, so it must implement AdSettings.
     */
    val settings: AdSettings = adapter

    override suspend fun loadAd(
        adUnitInfo: Pair<AdPrice, String>?,
        dalvaVel: AdPayload,
        requestTime: Long,
    ): RequestResult<Banner> {
        // A null ad unit returns a failure with an empty zone ID.
        return if (adUnitInfo != null) {
            val price = adUnitInfo.first.value
            val zoneId = adUnitInfo.second

            val log = UnityLog.log
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[UnityBanner] process request with priceFloor $price & zoneId: $zoneId")
            }

            // The payload must be an AdRequest, or this cast throws.
            val container = (dalvaVel as AdRequest).container

            if (container != null) {
                val position = container.position
                suspendCancellableCoroutine<RequestResult<Banner>> { continuation ->
                    val activity = container.context as? Activity

                    if (activity != null) {
                        val bannerView = BannerView(
                            activity,
                            zoneId,
                            when {
                                activity.isTablet() -> UnityBannerSize.leaderboard
                                else -> UnityBannerSize.standard
                            }
                        ) // Required ad size
                        // True means the loader still owns the view and must destroy it on
                        // cancellation or failure.
                        val loaded = AtomicBoolean(true)
                        val bannerListener = DelegatingBannerListener()
                        val callback = BannerLoadCallback(
                            loader = this,
                            adUnit = dalvaVel,
                            price = price,
                            requestTime = requestTime,
                            zoneId = zoneId,
                            networkParams = position,
                            loaded = loaded,
                            bannerView = bannerView,
                            container = container,
                            bannerListener = bannerListener,
                            continuation = continuation
                        )
                        // The delegate is set before the listener is registered and load is
                        // called, so no early callback is lost.
                        bannerListener.delegate = callback
                        // The cancellation cleanup is registered before load starts.
                        continuation.invokeOnCancellation(
                            BannerCancelHandler(
                                loader = this,
                                loaded = loaded,
                                bannerView = bannerView,
                                listener = bannerListener,
                            )
                        )
                        bannerView.setListener(bannerListener)
                        bannerView.load()
                    } else {
                        val result = createFailure(zoneId, "Internal error.")
                        // Resumes only while the continuation is active, so a request that was
                        // already cancelled is not resumed a second time.
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    }
                }
            } else {
                createFailure(zoneId, "Not registered.")
            }
        } else {
            createFailure("", "Unable to serve ad due to missing adUnit.")
        }
    }
}
