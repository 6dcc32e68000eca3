/*
 * Wraps one adapter load in a cold flow that emits exactly one AdResult per collection. When
 * bypassPriority is false, an adapter whose priority is below the auction's current minimum is not
 * loaded and yields an error result instead. Otherwise the price is wrapped in Price and passed to
 * the adapter's load together with the loader's attemptTracker.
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
import kotlinx.coroutines.flow.flow

internal fun <AdT: Ad, ParamsT: AdPayload> DalvaVelAdaptersLoaderImpl<AdT, ParamsT>.loadAdapter(
    bypassPriority: Boolean,
    priorityCondition: PriorityCondition,
    adapterLoader: AdLoader<ParamsT, AdT>,
    price: Double,
    params: ParamsT,
): Flow<AdResult<AdT>> = flow {
    // The minimum is read at collection time, so it can rise while the auction runs. Example: with
    // priority 2 and minPriority 3, the adapter is skipped unless bypassPriority is true.
    if (!bypassPriority && adapterLoader.priority < priorityCondition.minPriority.get()) {
        // Loader priority is below the current priority condition, skip ad request
        if (PostBidLog.isEnabled) PostBidLog.logger.log(Level.FINE, "$loaderName adapter loading skipped by priority")
        // An Error result is emitted instead of nothing, so the auction still receives one result
        // from this adapter and ignores it.
        emit(AdResult.Error(adapterLoader.adNetwork, adapterLoader.priority, "", "Invalid request."))
        return@flow
    }

    val loadPrice = Price(price)

    val result = adapterLoader.load(
        loadPrice,
        params,
        attemptTracker,
        bypassPriority,
    )

    emit(result)
}
