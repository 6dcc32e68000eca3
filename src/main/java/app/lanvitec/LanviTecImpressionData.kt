/*
 * Describes a promo impression for analytics. Only the ad type and creative id vary; price,
 * timestamp and duration are zero, and the placement is "unknown". Each instance gets its own new
 * ImpressionId.
 */
package app.lanvitec

import impression.ImpressionId
import addata.Impression
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent

data class LanviTecImpressionData(
    override val analyticsAdType: String,
    override val creativeId: String?,
) : Impression {

    override val network: AdNetwork = AdNetwork.LANVITEC

    override val id: ImpressionId = ImpressionId()

    override val isPersonalized: Boolean = true

    override val networkPlacement = "unknown"

    override val impressionPrice = 0.0

    override val impressionTimestamp: Long = 0

    override val impressionDuration: Long = 0

    override fun addToEvent(eventBuilder: AnalyticsEvent.Builder) {
        // A missing creative id is reported as "unknown".
        eventBuilder.addParam(creativeId ?: "unknown", "creativeId")
        eventBuilder.addParam(analyticsAdType, "ad_type")
    }

}
