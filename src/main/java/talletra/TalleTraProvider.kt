/*
 * Loads one ironSource demand-only banner per call, suspending until TalleTraLoadListener reports.
 * It refuses requests with no ad unit, with an ad unit already in loadedAdUnits, with no
 * registered container, or whose container context is not an Activity. Otherwise it creates a
 * tablet- or phone-sized layout, attaches the listener, starts the load and registers a
 * cancellation handler. The listener and the handler share a pending flag that turns false once a
 * loaded ad owns the layout.
 */
package talletra

import android.app.Activity
import ads.loader.AdPayload
import ads.loader.AdResult as AdShowResult
import banner2.BannerAd
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import app.compat.LocaleUtils
import ads.core.Price
import ads.core.AdFormat
import java.time.Clock
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ads.loading.AdRequest2
import dalvavel.BaseAdLoader
import app.brivitra.DalvaVelLog
import settings.AdSettings2

internal class TalleTraProvider(
    factory: TalleTraFactory,
    clock: Clock,
    val adConfig: AdSettings2,
) : BaseAdLoader<String, TalleTraFactory>(
    factory,
    AdFormat.BANNER,
    clock,
) {

    /**
     * Holds ad units whose banner has loaded and has not yet been destroyed.
     * Collections.synchronizedSet makes each single add, remove and contains call atomic.
     */
    val loadedAdUnits: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    override suspend fun loadAd(
        adUnitHolder: Pair<Price, String>?,
        payload: AdPayload,
        startTime: Long,
    ): AdShowResult<BannerAd> {
        // Throws ClassCastException for any other payload type.
        val request = payload as AdRequest2
        return if (adUnitHolder == null) {
            // Fails before any SDK call, reporting no ad unit.
            createFailure("", "Unable to serve ad due to missing adUnit.")
        } else {
            val priceFloor = adUnitHolder.first.value
            val adUnit = adUnitHolder.second

            // A unit whose earlier banner is loaded and not yet destroyed is refused at once,
            // before logging or creating a layout.
            if (loadedAdUnits.contains(adUnit)) {
                return createFailure(adUnit, "Internal error.")
            }
            val log = DalvaVelLog.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[TalleTra] process request with priceFloor $priceFloor & adUnit: $adUnit",
                )
            }
            val currentFactory = request.container
            if (currentFactory == null) {
                createFailure(adUnit, "Not registered.")
            } else {
                val network = currentFactory.position
                suspendCancellableCoroutine<AdShowResult<BannerAd>> { continuation ->
                    val context = currentFactory.context
                    // The demand-only banner is created and loaded with an Activity, so any other
                    // context fails without creating a layout.
                    if (context !is Activity) {
                        val result = createFailure(adUnit, "Internal error.")
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    } else {
                        val pending = AtomicBoolean(true)
                        // Tablets get ISBannerSize.LARGE; other devices get ISBannerSize.BANNER.
                        val bannerSize = if (LocaleUtils.isTablet(context)) ISBannerSize.LARGE else ISBannerSize.BANNER
                        val bannerLayout = IronSource.createBannerForDemandOnly(context, bannerSize)
                        // The listener is attached before the load starts, so no callback is
                        // missed.
                        bannerLayout.setBannerDemandOnlyListener(
                            TalleTraLoadListener(
                                provider = this,
                                request = request,
                                priceFloor = priceFloor,
                                startTime = startTime,
                                network = network,
                                pending = pending,
                                bannerLayout = bannerLayout,
                                adUnitId = adUnit,
                                container = currentFactory,
                                continuation = continuation,
                            )
                        )
                        IronSource.loadISDemandOnlyBanner(context, bannerLayout, adUnit)
                        // Registered after the load call. If cancellation comes while the layout
                        // is still unowned, the listener is removed, the SDK banner is released
                        // and the unit is freed.
                        continuation.invokeOnCancellation {
                            if (pending.get()) {
                                bannerLayout.removeBannerListener()
                                IronSource.destroyISDemandOnlyBanner(adUnit)
                                loadedAdUnits.remove(adUnit)
                            }
                        }
                    }
                }
            }
        }
    }
}
