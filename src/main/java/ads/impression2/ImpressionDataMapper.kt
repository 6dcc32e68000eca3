package ads.impression2

import com.ironsource.mediationsdk.impressionData.ImpressionData
import ads.core.AdFormat
import ads.core.Price
import impression.ImpressionId
import app.ironsource.ads.IronSourceNetworkMapper

/**
 * Impression revenue is per impression, so times 1000 gives a per-mille price: 0.002 becomes 2.0.
 * A null revenue leaves requestPrice null.
 */
fun ImpressionData.mapImpressionData(adFormat: AdFormat): IronSourceNetworkMapper {
    return IronSourceNetworkMapper(
        format = adFormat,
        loadParams = ImpressionId(),
        loadStartTimeNanos = -1L,
        loadEndTimeNanos = -1L,
        requestPrice = revenue?.let { Price(it * 1000) },
        mediationAdUnitId = mediationAdUnitId,
        instanceId = instanceId,
        instanceName = instanceName,
        creativeId = creativeId,
        ironSourceNetwork = adNetwork,
    )
}
