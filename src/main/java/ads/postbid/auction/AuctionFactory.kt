/*
 * Contract for auction sources: it creates a flow of adapter results for one impression, and it
 * takes a pause switch and a notice of the network that was selected.
 */
package ads.postbid.auction

import ads.ad.Ad
import ads.loader.AdPayload
import ads.loader.AdResult
import ads.core.Price
import impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.Flow

internal interface AuctionFactory<AdT: Ad, ParamsT: AdPayload> {

    fun setPaused(paused: Boolean)

    fun onNetworkSelected(network: AdNetwork)

    /**
     * The returned flow is what AdAuction collects as adaptersFlow, under the same timeout and
     * bidMode values.
     */
    fun createAuction(
        impressionId: ImpressionId,
        priorityCondition: PriorityCondition,
        price: Price?,
        adParams: ParamsT,
        timeout: Long,
        bidMode: Boolean,
    ): Flow<AdResult<AdT>>
}
