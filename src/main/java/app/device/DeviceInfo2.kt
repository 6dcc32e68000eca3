package app.device

import adpreferences.PlayServicesSupplier
import adpreferences.ScreenSizeSupplier
import adpreferences.UserAgentSupplier
import analytics2.FirebaseIdCallback
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import app.consent.ConsentActionLambda
import app.consent.EventConsumer
import app.logging2.DebugLog
import com.google.android.gms.common.GoogleApiAvailability
import consent.purposelearnmore.FragmentOwnerProvider
import consent.purposelearnmore.OwnerProvider
import handlers.CallbackConsumer
import identification.IdentificationManager
import reactive.functions.EmptyCallbacks
import reactive.operators.CallbackObservable
import reactive.single.CallbackSingle
import services.ServiceFactory
import session.SessionTracker
import java.util.Locale
import java.util.TimeZone

class DeviceInfo2(private val context: Context) {
    // device level
    val deviceType: String = context.getString(R.string.device_type)
    /**
     * Build and locale values are captured once, at construction, and not refreshed.
     */
    val device: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val platform: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val locale: Locale = Locale.getDefault()
    val packageName: String = context.packageName
    /**
     * Kotlin lazy computes each value once, on first access, and reuses it afterwards.
     */
    val lazyUserAgent = lazy<String?>(UserAgentSupplier(this, 2))
    val lazyScreenSize = lazy<String?>(ScreenSizeSupplier(this, 2))

    val screenDensityDpi: String = context.resources.displayMetrics.densityDpi.toString()
    /**
     * Density values outside the listed constants, e.g. 420 or 560, map to "unknown".
     */
    val screenDensityName: String = when (context.resources.displayMetrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW -> "LDPI"
        DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
        DisplayMetrics.DENSITY_TV -> "TV"
        DisplayMetrics.DENSITY_HIGH -> "HDPI"
        DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
        DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
        DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
        else -> "unknown"
    }
    /**
     * rawOffset is in milliseconds, so dividing by 3,600,000 gives hours, e.g. 19,800,000 -> 5.5;
     * daylight saving is not included.
     */
    val timeZoneOffset: Float = (TimeZone.getDefault().rawOffset / (1000 * 60 * 60f))
    val sessionTracker: SessionTracker = ServiceFactory.getInstance().getSessionTracker()

    // app level
    val appPackageName: String = context.packageName
    val lazyInstallReferrer: Lazy<String?> = lazy(OwnerProvider(this, 3))
    val lazyAttribution: Lazy<String?> = lazy(FragmentOwnerProvider(this, 5))
    val lazyPlayServices: Lazy<GoogleApiAvailability?> = lazy(PlayServicesSupplier(this, 2))

    // sdk level
    val sdkVersion: String = "5.0.4"

    /**
     * These stay null or false until the subscriptions in init deliver values, so readers must
     * handle the defaults.
     */
    var advertisingId: String? = null
    var limitAdTracking: Boolean = false
    var firebaseInstanceId: String? = null
    var adjustId: String? = null

    init {
        val eventHelper = IdentificationManager.getInstance()

        CallbackSingle(
            eventHelper.advertisingId(),
            EventConsumer(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.d(this, 6), 5)
        ).subscribe()

        // fetch limit ad tracking flag
        CallbackSingle(eventHelper.adInfo, com.adjust.sdk.e(AdTrackingListener(this), 6)).subscribe()

        // A subscription failure here is logged and swallowed, so construction goes on with
        // firebaseInstanceId left null. The two subscriptions above are not wrapped, so an
        // exception there leaves the constructor.
        try {
            CallbackObservable(
                eventHelper.firebaseInstanceId,
                com.adjust.sdk.f(FirebaseIdCallback(this, 7), 3),
                EmptyCallbacks.EMPTY_CONSUMER,
                EmptyCallbacks.EMPTY_ACTION
            ).subscribe()
        } catch (e: Exception) {
            DebugLog.logException(RuntimeException("AAM-4412: firebaseInstanceId", e))
        }

        // Same handling as above: on failure adjustId stays null and construction continues.
        try {
            CallbackObservable(
                eventHelper.adjustId,
                CallbackConsumer(ConsentActionLambda(this, 9), 6),
                EmptyCallbacks.EMPTY_CONSUMER,
                EmptyCallbacks.EMPTY_ACTION
            ).subscribe()
        } catch (e: Exception) {
            DebugLog.logException(RuntimeException("AAM-4412: adjustId", e))
        }
    }

    companion object {
        /**
         * Formats as "WIDTHxHEIGHT", e.g. 1080x2400, or "unknown" when resolution is null.
         */
        @JvmStatic
        fun formatResolution(deviceInfo: DeviceInfo2, resolution: Point?): String =
            resolution?.run { "${x}x$y" } ?: "unknown"
    }
}
