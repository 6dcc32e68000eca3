package app.compat

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings

/**
 * What the app reads of its device, locale and install.
 */
object LocaleUtils {

    /** A large screen: 600 dp or more on its short side. */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    /** The user's locales as language tags, most preferred first, comma separated. */
    @JvmStatic
    fun getLocales(context: Context): String = context.resources.configuration.locales.toLanguageTags()

    @JvmStatic
    fun getLanguageTag(context: Context): String = context.resources.configuration.locales[0].toLanguageTag()

    /** The user agent of the device's web view. */
    @JvmStatic
    fun getUserAgent(context: Context): String = WebSettings.getDefaultUserAgent(context)

    /** The package that asked the installer for this app, or "" when none did. */
    @JvmStatic
    fun getInstallReferrer(context: Context): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).originatingPackageName.orEmpty()
        } else {
            ""
        }

    /** The store or package that installed this app, if known. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getAttribution(context: Context): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }

    /** Logs are on in debuggable builds. */
    @JvmStatic
    fun isLoggingEnabled(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Running in an automated test harness. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isTestEnvironment(context: Context): Boolean = ActivityManager.isRunningInTestHarness()
}
