/*
 * Builds one info object per consent-related source: two come from the applies provider and each
 * of the others wraps a single source. It also groups five of them into an InfoCollector.
 * ConsentComponent reads these properties to build its event listener sets. The properties are
 * initialized in declaration order, so infoCollector sees the five objects above it already built.
 */
package app.sync

import info.AdInfo
import info.AppInfo
import info.ConnectionInfo
import info.ConsentInfo
import info.DeviceInfo
import info.InfoCollector
import info.SdkInfo
import info.SessionInfo
import app.consent.GdprConsentManager
import ccpa.CcpaSource
import easyconsent.EasyConsentSource
import applies.AppliesProvider
import lat.LatProvider as ConsentHub
import agap.AgapSource

class InfoModule(
    consentHub: ConsentHub,
    appliesProvider: AppliesProvider,
    easyConsentSource: EasyConsentSource,
    gdprConsentManager: GdprConsentManager,
    ccpaSource: CcpaSource,
    agapSource: AgapSource,
) {
    val connectionInfo =
        ConnectionInfo(
            consentHub
        )
    val deviceInfo =
        DeviceInfo(
            appliesProvider
        )
    val sdkInfo =
        SdkInfo(
            appliesProvider
        )

    val sessionInfo =
        SessionInfo(
            easyConsentSource
        )
    val consentInfo =
        ConsentInfo(
            gdprConsentManager
        )
    val adInfo =
        AdInfo(
            ccpaSource
        )
    val appInfo =
        AppInfo(
            agapSource
        )
    /**
     * sdkInfo and appInfo are left out of the collector; only the five objects listed here are
     * grouped.
     */
    val infoCollector = InfoCollector(
        connectionInfo,
        deviceInfo,
        sessionInfo,
        consentInfo,
        adInfo
    )
}
