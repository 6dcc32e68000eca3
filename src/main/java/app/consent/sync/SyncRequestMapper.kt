/*
 * Turns the sync manager's consent state into an optional SyncRequest in mode 0, or for any other
 * mode a Pair of the current GDPR status and a freshly built state. Mode 0 runs a fixed chain of
 * gates, each logging at CONFIG and returning an empty Option: cold launch not passed, unknown
 * region, known GDPR status with incomplete vendor data, and unknown CCPA status in US_CA. Past
 * the gates, each consent part is included only when its status is known, so a request may carry
 * null GDPR, CCPA or ads sections.
 */
package app.consent.sync

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.sync.dto.SyncRequest
import consent.ConsentStatus as AdsConsentStatus
import consent.ConsentStatus as CcpaConsentStatus
import bitfield.BitFieldCodec as StateSerializer
import app.consent.GdprConsentStateInfo
import app.consent.ConsentStatus
import app.consent.gdpr.analytics.mapToGdprAnalyticsRequest
import consentlog.LoggingConfig
import option.Option
import java.util.logging.Level
import applies.Region

internal class SyncRequestMapper(
    private val syncManager: SyncManagerImpl,
    private val mode: Int
) : (Unit) -> Any {

    /**
     * Returns Any because the two modes yield unrelated types, so callers must know which mode
     * they built.
     */
    override fun invoke(it: Unit): Any {
        return when (mode) {
            0 -> with(syncManager) {

                val consentState = consentState
                if (!consentState.isColdLaunchPassed()) {
                    val log = LoggingConfig.log
                    if (log.isEnabled) {
                        log.logger.log(Level.CONFIG, "[Sync] initial check wasn't passed, skipped")
                    }
                    return@with Option.ofNullable(null)
                }

                val region = adSettings.region
                if (region == Region.UNKNOWN) {
                    val log = LoggingConfig.log
                    if (log.isEnabled) {
                        log.logger.log(Level.CONFIG, "[Sync] region is unknown, skipped")
                    }
                    return@with Option.ofNullable(null)
                }

                // Everything the GDPR gate tests is read first; the store's current status decides
                // whether that gate applies at all.
                val gdprStore = consentState.gdprConsentStore
                val gdprOldStatus: ConsentStatus = gdprStore.currentStatus()
                val gdprNewStatus: GdprConsentStateInfo = gdprStore.buildConsentStatus()
                val gdprVendorsLength = gdprRepo.getVendorsCount().get()
                val gdprConsentData = gdprRepo.getVendorListLanguage().get()
                val gdprAnalytics = consentState.gdprAnalyticsList.getAnalyticsListStateInfo()
                val gdprSpecialStatus = gdprNewStatus.vendorListStateInfo
                val adsPartnerList = gdprNewStatus.adsPartnerListStateInfo
                // A known GDPR status needs vendor info with specification 3, a partner list, a
                // vendor count other than -1 and non-empty getVendorListLanguage data. An UNKNOWN
                // status skips this gate and later sends no GDPR section.
                if (gdprOldStatus != ConsentStatus.UNKNOWN
                    && (gdprSpecialStatus == null || gdprSpecialStatus.specification != 3
                            || adsPartnerList == null || gdprVendorsLength == -1 || gdprConsentData.isEmpty())
                ) {
                    val log = LoggingConfig.log
                    if (log.isEnabled) {
                        log.logger.log(Level.CONFIG, "[Sync] gdpr consent not valid for sync, skipped")
                    }
                    return@with Option.ofNullable(null)
                }

                val ccpaStore = consentState.ccpaStore
                // AdsConsentStatus and CcpaConsentStatus both alias consent.ConsentStatus, so CCPA
                // and ads compare against the same UNKNOWN constant.
                val ccpaStatus: CcpaConsentStatus = ccpaStore.currentStatus()
                // Example: US_CA with CCPA UNKNOWN yields an empty Option even with valid GDPR,
                // while any other region with UNKNOWN just omits the CCPA section.
                if (ccpaStatus == CcpaConsentStatus.UNKNOWN && region == Region.US_CA) {
                    val log = LoggingConfig.log
                    if (log.isEnabled) {
                        log.logger.log(Level.CONFIG, "[Sync] ccpa consent not valid for sync, skipped")
                    }
                    return@with Option.ofNullable(null)
                }

                val adsConsentStore = consentState.adsConsentStore
                val adsStatus: AdsConsentStatus = adsConsentStore.currentStatus()
                val adsTimestamp = adsConsentStore.timestamp()
                // Ads consent is sent as its toInt value plus a formatted timestamp, or left null
                // when UNKNOWN.
                val adsData = if (adsStatus == AdsConsentStatus.UNKNOWN) null else {
                    val value = adsStatus.toInt()
                    val timestamp = SyncManagerImpl.format(adsTimestamp)
                    SyncRequest.Ads(value, timestamp)
                }
                // The consent-mode flag is 1 when opted out and 0 otherwise.
                val consentMode = if (consentModeProvider.isOptedOut()) 1 else 0

                val gdprData = if (gdprOldStatus == ConsentStatus.UNKNOWN) null else {
                    // These assertions rely on the GDPR gate, which already returned for a known
                    // status with either value null.
                    val specialStatus = gdprSpecialStatus!!
                    val partnerList = adsPartnerList!!
                    val updatedAt = gdprStore.timestamp()
                    val purposes = StateSerializer.serialize(specialStatus.purposes)
                    val legIntPurposes = StateSerializer.serialize(specialStatus.legIntPurposes)
                    val vendors = StateSerializer.serialize(specialStatus.vendors)
                    val legIntVendors = StateSerializer.serialize(specialStatus.legIntVendors)
                    // Partner consents keep their keys, with true mapped to 1 and false to 0.
                    val partnerVendors = partnerList.partners.mapValues { entry -> if (entry.value) 1 else 0 }
                    // One entry per known analytics item, keyed by its id and mapped against the
                    // stored analytics state.
                    val analytics = AnalyticsData.analyticsList.associateBy(
                        { data -> data.analytics.id }, { data -> data.mapToGdprAnalyticsRequest(gdprAnalytics) }
                    )
                    SyncRequest.Body.Gdpr(
                        gdprVendorsLength,
                        gdprConsentData,
                        purposes,
                        legIntPurposes,
                        vendors,
                        legIntVendors,
                        partnerVendors,
                        analytics,
                        SyncManagerImpl.format(updatedAt),
                    )
                }

                val ccpaData = if (ccpaStatus == CcpaConsentStatus.UNKNOWN) null else {
                    val optedOut = if (ccpaStatus.isOptedOut()) 1 else 0
                    val updatedAt = ccpaStore.timestamp()
                    SyncRequest.Body.Ccpa(optedOut, SyncManagerImpl.format(updatedAt))
                }

                val idProvider = consentState.idProvider
                // blockingGet waits on the current thread for the ad id.
                val adid = idProvider.googleAdId.blockingGet()
                val regionValue = region.apiValue
                val body = SyncRequest.Body(gdprData, ccpaData, adid, regionValue, consentMode)
                val clock = clock
                // The ad-tracking, device and SDK fields come from the manager's clock property.
                val adjustId = clock.adjustId
                val limitAdTracking = clock.limitAdTracking
                val deviceId = clock.device
                val sdk = clock.sdkVersion
                return@with Option.ofNullable(SyncRequest(adsData, body, adjustId, limitAdTracking, deviceId, sdk))
            }
            else -> {
                // Non-zero modes skip every gate and return the raw GDPR status with a newly built
                // state.
                val gdprStatus = syncManager.consentState.gdprConsentStore.currentStatus()
                val gdprState = syncManager.consentState.gdprConsentStore.buildConsentStatus()
                Pair(gdprStatus, gdprState)
            }
        }
    }
}
