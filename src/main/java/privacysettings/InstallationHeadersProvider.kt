/*
 * Builds the HTTP headers sent with the privacy page for an installation ID and advertising info.
 * It is used as a plain two-argument function. Values come from the view model's identification,
 * region, locale and device info, plus a fixed module version. The CCPA do-not-sell header is
 * added only when the region is US_CA.
 */
package privacysettings

import app.compat.LocaleUtils
import applies.Region
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import consent.ConsentStatus

internal class InstallationHeadersProvider(private val viewModel: PrivacySettingsViewModel) :
    (String, AdvertisingIdClient.Info) -> Map<String, String> {

    override fun invoke(installationId: String, info: AdvertisingIdClient.Info): Map<String, String> {
        val language = LocaleUtils.getLanguageTag(viewModel.resourceProvider.context)
        val adId = info.id
        val eaid = viewModel.identification.getEasyAppId()
        val euid = viewModel.identification.euidManager.getEuid()
        val applies = viewModel.appliesProvider.region.applies.toString()
        // The limit-ad-tracking flag is sent as "1" or "0" rather than as a boolean string.
        val limitAdTracking = if (info.isLimitAdTrackingEnabled) "1" else "0"
        val restartDeeplink = "vendorapp://launch_" + viewModel.resourceProvider.context.packageName
        val moduleVer = "5.0.4"

        val headers = mutableMapOf<String, String>(
            "Accept-Language" to language,
            "X-Easy-Installation-Id" to installationId,
            "X-Easy-Advertising-Id" to adId,
            "X-Easy-EAID" to eaid,
            "X-Easy-EUID" to euid,
            "X-Easy-Applies" to applies,
            "X-Easy-LAT" to limitAdTracking,
            "X-Easy-Restart-Deeplink" to restartDeeplink,
            "X-Easy-Module-Ver" to moduleVer,
            "X-Easy-OS-Ver" to viewModel.appInfo.osVersion
        )

        // Outside US_CA, the map holds just the ten base headers and has no CCPA key.
        if (viewModel.appliesProvider.region == Region.US_CA) {
            val consentStore = viewModel.consentManager.adsConsentStore

            // The stored status is cast to ConsentStatus, so a status of any other type throws
            // ClassCastException here. doNotSell true gives "1", and false gives "0".
            if ((consentStore.currentStatus() as ConsentStatus).doNotSell) headers["X-Easy-CCPA-DNSO"] = "1"
            else headers["X-Easy-CCPA-DNSO"] = "0"
        }

        return headers
    }
}
