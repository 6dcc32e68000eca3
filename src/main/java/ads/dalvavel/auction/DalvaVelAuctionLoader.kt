/*
 * Builds the auction flow for a set of DalvaVel adapters. createAuction skips disabled adapters.
 * For each enabled adapter it reuses a flow from the lazily created DalvaVelLoaderCache, on bidded
 * requests only, or builds a fresh load. A fresh load is either one loadAdapter call at a resolved
 * price or, for networks listed in the pound config, a ladder of prices loaded through
 * loadAdapterAtPoundPrice with bounded concurrency. Bidded fresh loads are handed to the cache so
 * later auctions can share them. setPaused and onNetworkSelected drop cached state.
 */
package ads.dalvavel.auction

import ads.core.AdFormat
import ads.core.Price
import ads.postbid.auction.AuctionFactory
import ads.postbid.auction.PriorityCondition as LoadTracker
import ads.postbid.auction.loadAdapter
import ads.postbid.auction.loadAdapterAtPoundPrice
import app.dalvavel.DalvaVelTracker
import app.brivitra.DalvaVelLog
import com.lorrafen.ads.AdNetwork
import ads.ad.Ad
import ads.loader.AdPayload
import ads.loader.AdResult
import ads.adapter.DalvaVelAdapter
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import n9.PoundConfig
import impression.ImpressionId

internal class DalvaVelAuctionLoader<AdT : Ad, ParamsT : AdPayload>(
    val loaderName: AdFormat,
    private val dalvaVelAdapters: Set<DalvaVelAdapter<ParamsT, AdT>>,
    private val defaultPrice: Double,
    private val poundConfig: PoundConfig,
    val attemptTracker: DalvaVelTracker
) : AuctionFactory<AdT, ParamsT> {

    /**
     * Every adapter flow is merged and moved onto this dispatcher by flowOn at the end of
     * createAuction.
     */
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * The cache is created on first use and shared by every later call; setPaused(false) never
     * touches it.
     */
    private val cacheLazy: Lazy<DalvaVelLoaderCache<AdT, ParamsT>> = lazy { DalvaVelLoaderCacheImpl(attemptTracker) }

    /**
     * Pausing discards all cached bids and loaders and resets the attempt tracker. Unpausing does
     * nothing, so caches rebuild on later auctions.
     */
    override fun setPaused(isPaused: Boolean) {
        if (isPaused) {
            cacheLazy.value.clearAll()
            attemptTracker.clearAll()
        }
    }

    /**
     * Drops only this network's cached result, loader and collection job, so the next bidded
     * auction for it builds a fresh load.
     */
    override fun onNetworkSelected(adNetwork: AdNetwork) {
        cacheLazy.value.clearBid(adNetwork)
    }

    @OptIn(FlowPreview::class)
    override fun createAuction(
        impressionId: ImpressionId,
        loadTracker: LoadTracker,
        price: Price?,
        params: ParamsT,
        timeoutMs: Long,
        isBidded: Boolean,
    ): Flow<AdResult<AdT>> {
        // With no enabled adapter the auction emits nothing and completes at once, and the cache
        // is not touched.
        val isEnabled = dalvaVelAdapters.any { it.isEnabled }

        if (!isEnabled) {
            if (DalvaVelLog.isEnabled) {
                DalvaVelLog.logger.log(Level.CONFIG, "$loaderName loader($impressionId) adapters disabled")
            }
            return emptyFlow()
        }

        val poundConfig = poundConfig
        // In pound mode 1 every rung of the ladder may load at once; for example, count 3 gives
        // concurrency 4. Any other mode loads the rungs one after another.
        val maxConcurrency = if (poundConfig.mode == 1) {
            poundConfig.count + 1
        } else 1

        val cache = cacheLazy.value

        // This runs before the adapters are mapped. A bid price above the stored highest clears
        // both the cache and the tracker, so the getCachedFlow calls below find nothing and
        // rebuild.
        if (isBidded) {
            cache.updateHighestPrice(
                newPrice = price,
                onPriceChange = {
                    attemptTracker.clearAll()
                }
            )
        }

        // toList makes every adapter flow build eagerly inside createAuction, cache lookups and
        // loadTracker registrations included, rather than on collection.
        return dalvaVelAdapters.asSequence()
            .filter { it.isEnabled }
            .map { adapter ->
                (if (isBidded) {
                    // Non-bidded requests never read the cache, and a null from the cache falls
                    // through to building a fresh load.
                    cache.getCachedFlow(adapter)
                } else null)
                    ?: run {
                        // For example, basePrice 0.5 plus a bid price of 2.0 gives 2.5. Without a
                        // bid price, defaultPrice is used as is, with no base added.
                        val resolvedPrice = if (price != null) {
                            adapter.basePrice() + price.value
                        } else {
                            defaultPrice
                        }

                        val loadFlow: Flow<AdResult<AdT>> = if (poundConfig.isEnabled
                            && adapter.adNetwork in poundConfig.adNetworks
                        ) {
                            // With no explicit price steps and flatten on, the adapter itself
                            // produces count + 1 prices from the resolved price.
                            val poundPrices: List<Price> = if (
                                poundConfig.prices.isEmpty() && poundConfig.isFlatten
                            ) {
                                adapter.loadMany(
                                    price = resolvedPrice,
                                    total = poundConfig.count + 1,
                                )
                            } else {
                                // Otherwise the ladder starts at the adapter's bid for the
                                // resolved price. Each step adds an increment to the previous rung
                                // and asks bidFor again.
                                val results = ArrayList<Price?>(poundConfig.count + 2)

                                var bigPrice: Price? = adapter.bidFor(resolvedPrice)

                                // At most count configured increments are used. If none are
                                // configured, count equal steps are used; for example, count 2 and
                                // step 0.1 give [0.1, 0.1].
                                val pricePlainIncrement = poundConfig.prices
                                    .take(poundConfig.count)
                                    .ifEmpty { List(poundConfig.count) { Price(poundConfig.step) } }

                                results.add(bigPrice)
                                pricePlainIncrement.forEach { priceIncrement ->
                                    val base = priceIncrement.value
                                    val previousPrice = bigPrice
                                    // Once bidFor returns null the ladder stops growing. Later
                                    // iterations add nulls that filterNotNull removes, so fewer
                                    // than count + 1 prices can result.
                                    if (previousPrice != null) {
                                        bigPrice = adapter.bidFor(previousPrice.value + base)

                                        if (DalvaVelLog.isEnabled) {
                                            DalvaVelLog.logger.log(
                                                Level.FINE,
                                                "[DalvaVelPound] ${adapter.adNetwork} resolve $previousPrice+$base -> $bigPrice"
                                            )
                                        }
                                    }

                                    results.add(bigPrice)
                                }

                                results.filterNotNull()
                            }

                            if (DalvaVelLog.isEnabled) {
                                DalvaVelLog.logger.log(
                                    Level.FINE,
                                    "[DalvaVelPound] ${adapter.adNetwork} load concurrently. price=$price, maxConcurrency=$maxConcurrency, poundPrices=$poundPrices"
                                )
                            }
                            // Registers one pending load per ladder price for this adapter's
                            // priority. An empty ladder registers zero and emits nothing.
                            loadTracker.track(adapter.priority, poundPrices.size)

                            // Each price travels with its index, so loadAdapterAtPoundPrice
                            // receives the rung position along with the price.
                            poundPrices.withIndex().asFlow()
                                .flatMapMerge(
                                    concurrency = maxConcurrency,
                                    transform = { loadAdapterAtPoundPrice(it, adapter, params, loadTracker, isBidded) }
                                )
                        } else {
                            if (DalvaVelLog.isEnabled) {
                                DalvaVelLog.logger.log(
                                    Level.FINE,
                                    "${adapter.adNetwork} load single. price=$resolvedPrice"
                                )
                            }
                            // A single load counts as one pending load for this priority.
                            loadTracker.track(adapter.priority, 1)

                            loadAdapter(
                                    isBidded,
                                    loadTracker,
                                    adapter,
                                    resolvedPrice,
                                    params,
                            )
                        }

                        // Only bidded loads go into the cache, where timeoutMs is applied and the
                        // load can be shared by later auctions.
                        if (isBidded) {
                            cache.createCachedFlow(adapter, timeoutMs, loadFlow)
                        } else loadFlow
                    }
            }
            .toList()
            .merge()
            .flowOn(defaultDispatcher)
    }
}
