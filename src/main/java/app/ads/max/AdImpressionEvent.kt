/*
 * Builds an analytics impression record from a loaded AppLovin MAX ad and writes its fields into
 * an analytics event builder. Factory.create reads the MaxAd and maps its network name through
 * AdNetworkMapper. It also scales the ad's revenue by 1000 and takes the price point and bidder id
 * only for Amazon ads. Finally it resolves an adapter type number from the ad's "ad_adapter_type"
 * value, or from the network when that fails. The companion functions only forward to
 * Factory.create under other parameter names. fillParams runs the parent's fillParams first, then
 * adds ad source, adapter type name, the raw network name and floor data.
 */
package app.ads.max

import enums.AdapterTypes
import ads.core.AdFormat
import com.applovin.mediation.MaxAd
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.ads.AdNetwork
import app.compat.Strings
import floor.CustomFloor
import adrequest.AdRequestParams
import impression.ImpressionId
import logs.AdapterLogSettings
import ads.log.LogSettings
import java.util.logging.Level

class AdImpressionEvent(
    val adType: AdFormat,
    impressionId: ImpressionId,
    startTime: Long,
    endTime: Long,
    val adUnitId: String?,
    creativeId: String?,
    revenue: Double,
    networkPlacement: String?,
    placement: String?,
    network: AdNetwork,
    val networkName: String,
    override val adSource: String?,
    val adapterType: Int,
    val customFloor: CustomFloor,
    @get:JvmName("extraInfoValue") val extraInfo: String?
) : AdRequestParams(adType, impressionId, revenue, startTime, endTime, network, networkPlacement, creativeId, extraInfo),
    AdSourceProvider {

    /**
     * networkName is written only when the network could not be mapped, so unknown networks still
     * carry the raw MAX name that produced them.
     */
    override fun fillParams(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        super.fillParams(eventBuilder)

        eventBuilder.putString(adSource, "ad_source")
        eventBuilder.putValue(AdapterTypes.nameOf(adapterType), "adapter_type")
        if (network == AdNetwork.UNKNOWN) {
            eventBuilder.putString(networkName, "networkName")
        }
        customFloor.fillParams(eventBuilder)
    }

    override fun getExtraInfo(): String? {
        return extraInfo
    }

    /**
     * These four are aliases of startTime, customFloor, extraInfo and revenue; when built by
     * Factory, price is therefore the eCPM, not the raw per-ad revenue.
     */
    val loadingTime: Long get() = startTime

    val bidInfo: CustomFloor get() = customFloor

    val networkUnitId: String? get() = extraInfo

    val price: Double get() = revenue

    companion object {
        /** [Factory.create] under the names the MAX interstitial loaders give. */
        fun create(ad: MaxAd, format: AdFormat, adInfoProvider: ImpressionId, loadingTime: Long, now: Long, bidInfo: CustomFloor, networkUnitId: String?) =
            Factory.create(ad, format, adInfoProvider, loadingTime, now, bidInfo, networkUnitId)

        /** [Factory.create] under the names the MAX rewarded bidding loader gives. */
        fun state(ad: MaxAd, adFormat: AdFormat, loadParams: ImpressionId, adState: CustomFloor, network: String?, loadStartTimeMillis: Long, loadEndTimeMillis: Long) =
            Factory.create(ad, adFormat, loadParams, loadStartTimeMillis, loadEndTimeMillis, adState, network)
    }

    object Factory {

        fun create(
            ad: MaxAd,
            adType: AdFormat,
            impressionId: ImpressionId,
            startTime: Long,
            endTime: Long,
            customFloor: CustomFloor,
            extraInfo: String?
        ): AdImpressionEvent {
            val networkName = ad.networkName
            val network = AdNetworkMapper.parseNetwork(networkName)
            val adUnitId = ad.adUnitId
            val creativeId = ad.creativeId
            // For example, a revenue of 0.0025 is stored as 2.5.
            val ecpm = ad.revenue * 1000.0 // Convert to eCPM
            val placement = ad.placement

            // Amazon price point only for Amazon ads, network placement otherwise
            val networkPlacement = with(ad) {
                val pricePoint = getAdValue("amazon_price_point")
                // A blank or null price point falls through to networkPlacement, even for an
                // Amazon ad.
                if (
                    Strings.hasValue(pricePoint) &&
                    AdNetworkMapper.parseNetwork(networkName) == AdNetwork.AMAZON
                ) {
                    pricePoint
                } else {
                    ad.networkPlacement
                }
            }

            // Amazon bidder id only for Amazon ads, DSP name otherwise
            val udid = with(ad) {
                val bidderId = getAdValue("amazon_hashed_bidder_id")
                if (
                    Strings.hasValue(bidderId) &&
                    AdNetworkMapper.parseNetwork(networkName) == AdNetwork.AMAZON
                ) {
                    bidderId
                } else {
                    // For Amazon ads without a bidder id, and for every other network, adSource is
                    // the "dsp_name" value, which may be null.
                    getAdValue("dsp_name")
                }
            }

            val adapterValue = ad.getAdValue("ad_adapter_type")
            // The first candidate number whose expected string equals adapterValue is taken, e.g.
            // "MAX_COPY" gives 2; no match, including a null adapterValue, leaves 0.
            var adapterType = AdapterTypes.values(3).find { adapterTypeNumber ->
                when (adapterTypeNumber) {
                    1 -> "MAX_DEFAULT" == adapterValue
                    2 -> "MAX_COPY" == adapterValue
                    3 -> "CUSTOM" == adapterValue
                    else -> throw NullPointerException()
                }
            } ?: 0
            // The warning is logged only when adapter logging is enabled; the fallback below runs
            // either way.
            if (adapterType == 0) {
                val log = AdapterLogSettings.log
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "Can't get AdapterType from string: $adapterValue")
                }
            }

            if(adapterType == 0) {
                // The fallback goes by network: listed custom adapters get 2, PUBNATIVE_CUSTOM and
                // RENLARIX get 3, and any other network gets 1.
                adapterType = when(network) {
                    AdNetwork.PUBNATIVE_CUSTOM,
                    AdNetwork.RENLARIX -> 3

                    AdNetwork.TIKTOK_CUSTOM,
                    AdNetwork.OGURY_CUSTOM,
                    AdNetwork.MITERIX_CUSTOM,
                    AdNetwork.INMOBI_CUSTOM,
                    AdNetwork.VUNGLE_CUSTOM,
                    AdNetwork.UNITY_CUSTOM,
                    AdNetwork.IRONSOURCE_CUSTOM,
                    AdNetwork.SMAATO_CUSTOM -> 2

                    // Amazon also resolves to 3, but the attempt is reported at SEVERE level when
                    // logging is on.
                    AdNetwork.AMAZON->{
                        val log = LogSettings.log
                        if (log.enabled) {
                            log.logger.log(Level.SEVERE, "Trying to map Amazon adapter type")
                        }
                        3
                    }

                    else ->{
                        1
                    }
                }
            }

            // networkName stays the raw MAX string while network is its parsed form, and revenue
            // receives the scaled eCPM.
            return AdImpressionEvent(
                adType = adType,
                impressionId = impressionId,
                startTime = startTime,
                endTime = endTime,
                adUnitId = adUnitId,
                creativeId = creativeId,
                revenue = ecpm,
                networkPlacement = networkPlacement,
                placement = placement,
                network = network,
                networkName = networkName,
                adSource = udid,
                adapterType = adapterType,
                customFloor = customFloor,
                extraInfo = extraInfo
            )
        }
    }
}
