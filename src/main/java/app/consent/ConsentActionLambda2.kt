/*
 * One function object serves seven unrelated callbacks. It picks a branch by caseIndex and casts
 * receiver and the argument to that branch's types, so a caseIndex paired with the wrong objects
 * fails with ClassCastException. The branches clear stored GDPR consent, map a campaign DTO, log a
 * batch timer tick, apply a limit-ad-tracking change, hand back a WebView, snapshot sync state and
 * parse a consent_ads HTTP response. Any index outside 0 to 5 goes to the response branch.
 */
package app.consent

import analytics.ets.EventBatchController
import adspartners.AdsPartnerListStateInfo
import android.content.Context
import android.webkit.WebView
import app.campaign.CampaignListBase
import app.consent.sync.SyncApi
import app.consent.sync.SyncManager
import app.scopes.secondary.CoroutineScopesAlt
import campaigndto.CampaignDto
import campaignlog.CampaignLog
import consentdata.ConsentIdSet
import consentlog.LoggingConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lat.LatProvider
import lat.LatUpdateLambda
import okhttp3.Response
import org.json.JSONObject
import vendorlist.VendorListData
import vendorlist.VendorListStateInfo
import vendorlist.VendorListUtils
import java.util.logging.Level
import kotlin.jvm.internal.Lambda

class ConsentActionLambda2(
    val receiver: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val vendorListData = p1 as VendorListData
                val log = LoggingConfig.log
                if (log.isEnabled) {
                    log.javaLogger.log(Level.FINE, "[GdprConsentManager] clear consent")
                }
                val status = ConsentStatus.UNKNOWN
                val manager = receiver as GdprConsentManager
                // The four id sets are built fresh and sized from the list's purpose and vendor
                // counts, and noConsents supplies an empty partner map, so the new in-memory state
                // keeps the list's version and specification.
                val purposeCount = VendorListUtils.purposeCount(vendorListData.purposes)
                val vendorCount = VendorListUtils.vendorCount(vendorListData.vendors)
                val purposes = ConsentIdSet(purposeCount)
                val legIntPurposes = ConsentIdSet(purposeCount)
                val vendors = ConsentIdSet(vendorCount)
                val legIntVendors = ConsentIdSet(vendorCount)
                val vendorListStateInfo = VendorListStateInfo(
                    vendorListData.version,
                    vendorListData.specification,
                    purposes,
                    legIntPurposes,
                    vendors,
                    legIntVendors
                )
                val noConsents: Map<String, Boolean> = emptyMap()
                // In-memory state is replaced first, then the stored copies are wiped below, and
                // updateStatus publishes the UNKNOWN status last.
                manager.updateConsentState(status, vendorListData, vendorListStateInfo, AdsPartnerListStateInfo(noConsents))
                val settings = manager.settings
                settings.clearUsPrivacyString()
                // Of the IABGPP_ and IABTCF_ keys, only IABTCF_gdprApplies survives; keys without
                // those prefixes are not touched by this call.
                settings.removePreferencesExcept(listOf("IABTCF_gdprApplies"))
                settings.getPurposes().delete()
                settings.getLegIntPurposes().delete()
                settings.getVendors().delete()
                settings.getLegIntVendors().delete()
                // Both partner maps are overwritten with an empty map rather than deleted like the
                // other entries.
                settings.getIabPartnerConsent().set(noConsents)
                settings.getBoolPartnerConsent().set(noConsents)
                settings.getTcString().delete()
                manager.updateStatus(status)
                Unit
            }

            1 -> {
                val campaignDto = p1 as CampaignDto
                val campaignList = receiver as CampaignListBase
                // A mapping failure is caught, so a bad DTO gives a warning with its id and a null
                // result instead of an exception.
                val result = runCatching { campaignList.campaignMapper.map(campaignDto) }
                val error = result.exceptionOrNull()
                if (error != null) {
                    val log = CampaignLog.log
                    if (log.isEnabled) {
                        log.javaLogger.log(
                            Level.WARNING,
                            "Campaign can't be created: \n\tid: ${campaignDto.id}\n\treason: ${error.message}"
                        )
                    }
                    null
                } else {
                    result.getOrNull()
                }
            }

            2 -> {
                // The Long argument is only type-checked; the branch does nothing but log.
                p1 as Long
                val log = (receiver as EventBatchController).log
                if (log.isEnabled) {
                    log.javaLogger.log(Level.INFO, "[BATCH] Timer trigger")
                }
                Unit
            }

            3 -> {
                val lat = p1 as Boolean
                val log = LoggingConfig.log
                if (log.isEnabled) {
                    log.javaLogger.log(Level.CONFIG, "[LatProvider] LAT updated, isEnabled=$lat")
                }
                val scope = CoroutineScopesAlt.scope
                val latProvider = receiver as LatProvider
                // The provider's update job is a prebuilt suspend lambda launched on the shared scope
                scope.launch(block = LatUpdateLambda(latProvider, lat, null) as suspend CoroutineScope.() -> Unit)
                // launch returns without waiting for the job, so both flags are set at once,
                // whatever state the job is in.
                latProvider.limitAdTracking.set(lat)
                latProvider.isLoading.set(false)
                Unit
            }

            4 -> {
                // The argument is only checked to be a Context; the result is the receiver itself,
                // cast to WebView.
                p1 as Context
                receiver as WebView
            }

            5 -> {
                p1 as Unit
                val syncManager = receiver as SyncManager
                // Both states are read at the call, returned as (GDPR state, analytics list
                // state).
                val gdprState = syncManager.consentState.gdprConsentStore.buildConsentStatus()
                val analyticsListState = syncManager.consentState.gdprAnalyticsList.getAnalyticsListStateInfo()
                Pair(gdprState, analyticsListState)
            }

            else -> {
                val response = p1 as Response
                // A status outside 200 to 299 fails before the body is read; for example, a 404
                // throws Response{code=404, message=...}.
                if (!response.isSuccessful) {
                    throw Exception("Response{code=${response.code}, message=${response.message}}")
                }
                val body = response.body
                // A missing body becomes an empty string, which JSONObject rejects, so that case
                // ends in the invalid-JSON exception.
                val text = body?.string() ?: ""
                try {
                    val jsonObject = JSONObject(text).getJSONObject("consent_ads")
                    SyncApi.parseConsentAds(receiver as SyncApi, jsonObject)
                } catch (e: Exception) {
                    throw Exception("Response (Invalid JSON): $text")
                }
            }
        }
    }
}
