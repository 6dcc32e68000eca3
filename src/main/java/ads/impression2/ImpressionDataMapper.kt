/*
 * Converts an ironSource ImpressionData record into an IronSourceNetworkMapper for the given ad
 * format, with a fresh ImpressionId and -1 for both start and load time.
 */
package ads.impression2

import com.ironsource.mediationsdk.impressionData.ImpressionData
import ads.core.AdFormat
import ads.core.Price
import impression.ImpressionId
import app.ironsource.ads.IronSourceNetworkMapper

internal fun mapImpressionData(data: ImpressionData, adFormat: AdFormat): IronSourceNetworkMapper = with(data) {
    // Revenue is multiplied by 1000, so revenue 0.002 passes 2.0 to Price; a null revenue leaves
    // price null.
    IronSourceNetworkMapper(
        adFormat = adFormat,
        impressionId = ImpressionId(),
        startTime = -1L,
        loadTime = -1L,
        price = revenue?.let { Price(it * 1000) },
        adUnitId = mediationAdUnitId,
        bidId = instanceId,
        instanceName = instanceName,
        responseId = creativeId,
        ironSourceName = adNetwork,
    )
}
