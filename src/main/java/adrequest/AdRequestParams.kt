/*
 * Carries how an ad was loaded and fills its impression and revenue events. The same price serves
 * as the impression's revenue and, divided by 1000, as the event's revenue. Subclasses may
 * override the extra info and the network name check.
 */
package adrequest

import ads.core.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent
import impression.ImpressionData
import impression.ImpressionId

/**
 * What an ad was loaded with and how: format, impression, price (eCPM), load start and end,
 * network, placement and creative; its params go into the ad's impression and revenue events.
 */
open class AdRequestParams(
    val format: AdFormat,
    val impressionId: ImpressionId,
    val priceFloor: Double,
    val startTime: Long,
    val endTime: Long,
    final override val network: AdNetwork,
    val placement: String?,
    val creativeId: String? = null,
    private val extraInfo: String? = null,
) : ImpressionData {

    final override val id: ImpressionId get() = impressionId

    /**
     * The raw price is used, not the per-impression value put in events.
     */
    final override val revenue: Double get() = priceFloor

    /**
     * The end timestamp itself; the duration goes only into the events.
     */
    final override fun loadTime(): Long = endTime

    val adNetwork: AdNetwork get() = network

    val networkPlacement: String? get() = placement

    open fun getExtraInfo(): String? = extraInfo

    open fun isNetworkNameValid(networkName: String?): Boolean = !networkName.isNullOrEmpty()

    open fun fillParams(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        impressionId.addTo(eventBuilder)
        eventBuilder.put(format.name.lowercase(), "ad_type")
        // A null or empty network name is left out of the event.
        if (isNetworkNameValid(network.value)) {
            eventBuilder.put(network.value, "networkName")
        }
        eventBuilder.put(creativeId, "creativeId")
        // A price of 2.5 is written as 0.0025.
        eventBuilder.put(priceFloor / 1000.0, "revenue")
        // Start 1000 and end 1200 give a load_time of 200.
        eventBuilder.put(endTime - startTime, "load_time")
        getExtraInfo()?.let { eventBuilder.put(it, "extra_info") }
    }
}
