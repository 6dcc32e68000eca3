/*
 * Converts MAX waterfall info into a WaterfallInfo listing each network that was actually tried.
 * Responses marked as not attempted are dropped. Each remaining response yields a network name,
 * placement id, price, loaded flag and latency. A null info gives an empty attempt list.
 */
package app.ads.max

import ads.core.AdFormat
import ads.core.Price
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import com.lorrafen.ads.AdNetwork
import impression.ImpressionId
import app.ads.waterfall.WaterfallInfo
import app.ads.waterfall.WaterfallNetworkAttempt

object WaterfallMapper {

    /**
     * Mapper function from [MaxAdWaterfallInfo] -> [WaterfallInfo].
     * Only ad nerworks with attempted responses are included.
     */
    fun toImpression(
        info: MaxAdWaterfallInfo?,
        impressionId: ImpressionId,
        adFormat: AdFormat
    ): WaterfallInfo {
        // Every attempt carries the loaded ad's eCPM, not its own price; without a loaded ad the
        // price is 0.0.
        val loadedAdCpm = info?.loadedAd?.revenue?.times(1000) ?: 0.0
        val items = info?.networkResponses.orEmpty()
            .filterNot { it.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED }
            .map { networkResponse ->
                val networkName = networkResponse.mediatedNetwork.name.ifEmpty {
                    // An empty mediated name falls back to the credentials' "network_name", or to
                    // an empty string when that is missing.
                    networkResponse.credentials.getString("network_name").orEmpty()
                }

                // A known network is reported by its value, e.g. "dtexchange" gives MITERIX's
                // value; an unknown one keeps the raw name.
                val adNetwork = AdNetworkMapper.parseNetwork(networkName).takeIf {
                    it != AdNetwork.UNKNOWN
                }
                val parsedName = adNetwork?.value ?: networkName
                // A missing placement id becomes an empty string.
                val placementId = networkResponse.credentials.getString("placement_id").orEmpty()

                WaterfallNetworkAttempt(
                    parsedName,
                    placementId,
                    Price(loadedAdCpm),
                    networkResponse.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED,
                    networkResponse.latencyMillis
                )
            }

        return WaterfallInfo(
            impressionId = impressionId,
            adType = adFormat,
            networkAttempts = items
        )
    }
}
