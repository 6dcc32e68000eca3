/*
 * Adds network name, network version, placement (or "unknown" when null), creative id and revenue
 * from an IronSource network mapper to an analytics event builder, with revenue divided by 1000
 * before it is stored.
 */
package ads.analytics.revenue

import app.ironsource.ads.IronSourceNetworkMapper
import com.lorrafen.analytics.event.AnalyticsEvent

internal object RevenueParamsFiller {

    @JvmStatic
    fun fillRevenueParams(builder: AnalyticsEvent.Builder, mapper: IronSourceNetworkMapper) {
        val adNetwork = mapper.adNetwork
        builder.apply {
            addParam(adNetwork.value, "networkName")
            addParam(adNetwork.version, "networkVersion")
            addParam(mapper.placement ?: "unknown", "networkPlacement")
            addParam(mapper.creativeId, "creativeId")
            // Revenue goes straight into the bundle as a double, not through addParam, and is
            // scaled down: a mapper revenue of 2500 is stored as 2.5.
            bundle.putDouble("revenue", mapper.revenue / 1000.0)
        }
    }

}
