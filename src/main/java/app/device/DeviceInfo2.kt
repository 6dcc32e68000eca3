/*
 * Gathers device, app and SDK facts for one shared instance. Build, resource and locale values are
 * read once, when the instance is made. Screen size, user agent, install referrer, attribution and
 * Play Services are lazy, so each lookup runs at its first access. In init, the Identification
 * streams write the mutable ids as their results arrive. Until then, readers see null, or false
 * for limitAdTracking.
 */
package app.device

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import app.compat.LocaleUtils
import app.consent.ConsentActionLambda
import app.compat.ScreenCompat
import app.logging2.DebugLog
import com.google.android.gms.common.GoogleApiAvailability
import com.lorrafen.color.sort.puzzle.R
import identification.Identification
import lifecycle.LifecycleModule
import session.SessionTracker
import singleton.SingletonHolder
import java.util.Locale
import java.util.TimeZone

class DeviceInfo2(private val context: Context) {
    // device level
    val deviceType: String = context.getString(R.string.device_type)
    val device: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val platform: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val locale: Locale = Locale.getDefault()
    val packageName: String = context.packageName
    val lazyUserAgent = lazy<String?> { LocaleUtils.getUserAgent(context) }
    /**
     * Measured at first access; the result goes through formatResolution.
     */
    val lazyScreenSize = lazy<String?> { formatResolution(this, ScreenCompat.getScreenSize(context)) }

    val screenDensityDpi: String = context.resources.displayMetrics.densityDpi.toString()
    /**
     * Only the listed density constants get a name, so any other dpi value, such as 420, maps to
     * "unknown".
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
     * The raw offset in milliseconds is divided by 3,600,000 to give hours. For example, 19800000
     * gives 5.5. Daylight saving is not included.
     */
    val timeZoneOffset: Float = (TimeZone.getDefault().rawOffset / (1000 * 60 * 60f))
    val sessionTracker: SessionTracker = LifecycleModule.getInstance().sessionTracker

    // app level
    val appPackageName: String = context.packageName
    val lazyInstallReferrer: Lazy<String?> = lazy { LocaleUtils.getInstallReferrer(context) }
    val lazyAttribution: Lazy<String?> = lazy { LocaleUtils.getAttribution(context) }
    val lazyPlayServices: Lazy<GoogleApiAvailability?> = lazy { GoogleApiAvailability.getInstance() }

    // sdk level
    val sdkVersion: String = "5.0.4"

    /**
     * Set only by the success callbacks in init. Because the callbacks are asynchronous, reads
     * right after construction may still see the defaults.
     */
    var advertisingId: String? = null
    var limitAdTracking: Boolean = false
    var firebaseInstanceId: String? = null
    var adjustId: String? = null

    init {
        val eventHelper = Identification.getInstance()

        eventHelper.advertisingId().doOnSuccess { advertisingId = it }.subscribe()

        // fetch limit ad tracking flag
        eventHelper.adInfo().doOnSuccess(AdTrackingListener(this)).subscribe()

        // A failure while setting up this subscription is wrapped, logged and swallowed.
        // Construction continues, and firebaseInstanceId keeps its null default.
        try {
            eventHelper.firebaseId().doOnSuccess { firebaseInstanceId = it }.subscribe()
        } catch (e: Exception) {
            DebugLog.logException(RuntimeException("AAM-4412: firebaseInstanceId", e))
        }

        try {
            // The adjust id goes to a ConsentActionLambda bound to this instance; it is not
            // assigned to adjustId here.
            eventHelper.adjustId().doOnSuccess { ConsentActionLambda(this, 9)(it) }.subscribe()
        } catch (e: Exception) {
            DebugLog.logException(RuntimeException("AAM-4412: adjustId", e))
        }
    }

    companion object {
        /**
         * Builds DeviceInfo2 once and keeps it. getInstance passes the application context so that
         * no shorter-lived context is retained.
         */
        private val holder = SingletonHolder(::DeviceInfo2)

        /** The one instance, made from [context] at the first call. */
        @JvmStatic
        fun getInstance(context: Context): DeviceInfo2 = holder.getInstance(context.applicationContext)

        /**
         * Formats a point as width x height. For example, Point(1080, 2340) gives "1080x2340", and
         * null gives "unknown".
         */
        @JvmStatic
        fun formatResolution(deviceInfo: DeviceInfo2, resolution: Point?): String =
            resolution?.run { "${x}x$y" } ?: "unknown"
    }
}
