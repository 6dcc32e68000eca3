/*
 * Collects device and SDK facts from an injected Context, Identification and SessionTracker.
 * Static values are read once at construction. Screen size, user agent, install referrer and
 * attribution are computed on first access. In init, four identification streams fill the
 * private-set ids, so only those callbacks ever change them. Each stream's errors go to
 * ERROR_CONSUMER, and the field keeps its default.
 */
package app.device

import android.content.Context
import android.os.Build
import app.compat.LocaleUtils
import app.compat.ScreenCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorrafen.color.sort.puzzle.R
import identification.Identification
import io.reactivex.internal.functions.Functions as EmptyCallbacks
import session.SessionTracker
import java.util.TimeZone

class DeviceInfoCollector(
    val context: Context,
    identification: Identification,
    val sessionTracker: SessionTracker,
) {
    // device level
    val deviceType: String = context.getString(R.string.device_type)
    val device: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val platform: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val packageName: String = context.packageName

    /**
     * Gives "unknown" when no screen size is available; otherwise it gives a value such as
     * "1080x2340".
     */
    val lazyScreenSize: Lazy<String> = lazy { ScreenCompat.getScreenSize(context)?.run { "${x}x$y" } ?: "unknown" }
    val lazyUserAgent: Lazy<String> = lazy { LocaleUtils.getUserAgent(context) }

    val screenDensityDpi: String = context.resources.displayMetrics.densityDpi.toString()
    /**
     * Read once, so a later change of time zone is not reflected.
     */
    val timeZoneOffset: Float = (TimeZone.getDefault().rawOffset / (1000 * 60 * 60f))

    // sdk level
    val sdkVersion: String = "5.0.4"

    var firebaseId: String? = null
        private set
    var advertisingId: String? = null
        private set
    var limitAdTracking: Boolean = false
        private set
    var adjustId: String? = null
        private set

    val lazyInstallReferrer: Lazy<String> = lazy { LocaleUtils.getInstallReferrer(context) }
    val lazyAttribution: Lazy<String?> = lazy { LocaleUtils.getAttribution(context) }

    /**
     * Subscriptions start in the constructor, and each field updates whenever its source delivers.
     */
    init {
        identification.firebaseId()
            .subscribe({ firebaseId = it }, EmptyCallbacks.ERROR_CONSUMER)

        // fetch limit ad tracking flag
        identification.adInfo()
            .subscribe({ adInfo: AdvertisingIdClient.Info ->
                limitAdTracking = adInfo.isLimitAdTrackingEnabled
            }, EmptyCallbacks.ERROR_CONSUMER)

        // fetch adjust id
        identification.adjustId()
            .subscribe({
                // If the source completes with no value, the empty completion callback runs
                // instead, and adjustId stays null.
                adjustId = it
            }, EmptyCallbacks.ERROR_CONSUMER, EmptyCallbacks.EMPTY_ACTION)

        // fetch advertising id
        identification.advertisingId()
            .subscribe({
                // Like adjustId, this stays null when the source completes without a value.
                advertisingId = it
            }, EmptyCallbacks.ERROR_CONSUMER, EmptyCallbacks.EMPTY_ACTION)

    }
}
