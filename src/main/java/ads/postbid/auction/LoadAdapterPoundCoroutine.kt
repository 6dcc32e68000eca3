/*
 * Loads an adapter at one step of an indexed price ladder, logging the step index, network and
 * price. It delegates to loadAdapter, where the forced flag skips the priority check, so a forced
 * step always issues the request.
 */
package ads.postbid.auction

import ads.ad.Ad
import ads.adapter.DalvaVelAdapter as AdLoader
import ads.dalvavel.auction.DalvaVelAuctionLoader as DalvaVelAdaptersLoaderImpl
import ads.loader.AdPayload
import ads.loader.AdResult
import ads.core.Price
import ads.postbid.log.PostBidLog
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow

internal fun <AdT: Ad, ParamsT: AdPayload> DalvaVelAdaptersLoaderImpl<AdT, ParamsT>.loadAdapterAtPoundPrice(
    pound: IndexedValue<Price>,
    adapterLoader: AdLoader<ParamsT, AdT>,
    params: ParamsT,
    priorityCondition: PriorityCondition,
    forced: Boolean,
): Flow<AdResult<AdT>> {
    if (PostBidLog.isEnabled) {
        PostBidLog.logger.log(
            Level.FINE,
            "[DalvaVelPound][${pound.index}] ${adapterLoader.adNetwork} load with price ${pound.value.value}",
        )
    }

    // forced becomes bypassPriority, and the raw double inside the Price is passed on, where
    // loadAdapter wraps it back into a Price.
    return loadAdapter(
        bypassPriority = forced,
        priorityCondition = priorityCondition,
        adapterLoader = adapterLoader,
        price = pound.value.value,
        params = params,
    )
}
