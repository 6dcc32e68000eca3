/*
 * Caches bidded adapter loads per ad network so several auctions can share one running load and
 * its completed result. createCachedFlow wraps a load in a shared flow whose collection job starts
 * on first subscription, and it records that flow in the loader map; entries are removed when a
 * subscriber's flow ends. keepResult stores successful results. getCachedFlow prefers a kept
 * result, replaying it ahead of a still-running loader or alone once the load has finished.
 * updateHighestPrice and clearAll reset all three maps, releasing kept results on the main scope.
 */
package ads.dalvavel.auction

import ads.core.Price
import app.dalvavel.DalvaVelTracker
import app.brivitra.DalvaVelLog
import com.lorrafen.ads.AdNetwork
import ads.ad.Ad
import ads.loader.AdPayload
import ads.loader.AdResult
import ads.adapter.DalvaVelAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import coroutines.AdsScope as AppScopes

internal class DalvaVelLoaderCacheImpl<AdT : Ad, ParamsT : AdPayload>(
    private val attemptTracker: DalvaVelTracker
) : DalvaVelLoaderCache<AdT, ParamsT> {

    /**
     * Load jobs are launched in this scope, so they keep running independently of the subscriber
     * that triggered them.
     */
    private val defaultScope: CoroutineScope = AppScopes.default

    private val adaptersResultMap =
        ConcurrentHashMap<AdNetwork, AdResult.Success<AdT>>() // a map of a completed results
    private val adaptersLoaderMap =
        ConcurrentHashMap<AdNetwork, CachedLoaderFlow<AdT>>() // a map of an active loaders
    /**
     * Guarded by synchronized in onSubscription, so two simultaneous subscribers cannot launch the
     * same network's load twice.
     */
    private val adaptersResultJobMap =
        ConcurrentHashMap<AdNetwork, Job>() // a map of an active result collection job

    /**
     * Holds the last price passed to updateHighestPrice; a null new price overwrites it too.
     */
    private var highestBidPrice: Price? = null

    override fun clearAll() {
        if (DalvaVelLog.isEnabled) {
            DalvaVelLog.logger.log(Level.FINE, "[Reuse] clear all cached bids")
        }

        // Running loads are cancelled first, then kept results are released and the maps emptied.
        adaptersResultJobMap.values.forEach { job ->
            job.cancel()
        }
        adaptersResultJobMap.clear()

        // release runs on the main scope, one launch per result, and the map is cleared without
        // waiting for those launches.
        adaptersResultMap.values.forEach { result ->
            AppScopes.main.launch {
                result.release()
            }
        }
        adaptersResultMap.clear()

        adaptersLoaderMap.clear()
    }

    override fun clearBid(adNetwork: AdNetwork) {
        if (DalvaVelLog.isEnabled) {
            DalvaVelLog.logger.log(Level.FINE, "[Reuse] clear $adNetwork bid")
        }

        // Cancels this network's load job, then forgets its loader and result; other networks keep
        // theirs.
        adaptersResultJobMap.remove(adNetwork)?.cancel()
        adaptersLoaderMap.remove(adNetwork)
        adaptersResultMap.remove(adNetwork)
    }

    @OptIn(FlowPreview::class)
    override fun createCachedFlow(
        adapter: DalvaVelAdapter<ParamsT, AdT>,
        timeoutMs: Long,
        flow: Flow<AdResult<AdT>>
    ): Flow<AdResult<AdT>> {

        // A plain MutableSharedFlow has no replay, so subscribers see only later emissions;
        // getCachedFlow covers the gap by emitting the kept result first.
        val resultFlow = MutableSharedFlow<AdResult<AdT>>()

        // Each result passes through LoaderResultAction, which receives this cache and resultFlow.
        // timeoutMs bounds the whole load, and LoaderCompletionAction runs however it ends,
        // timeout included.
        val loaderFlow = flow
            .onEach(LoaderResultAction(this, adapter, resultFlow))
            .timeout(timeoutMs.milliseconds)
            .onCompletion(LoaderCompletionAction(resultFlow, adapter))

        // The underlying load is started once per network and shared by all subscribers
        val cachedFlow = resultFlow
            .onSubscription {
                // A load is launched only if no job exists or the previous one has finished. For
                // example, a second auction subscribing mid-load shares the running job.
                synchronized(adaptersResultJobMap) {
                    val job = adaptersResultJobMap[adapter.adNetwork]
                    if (job == null || !job.isActive) {
                        adaptersResultJobMap[adapter.adNetwork] = loaderFlow.launchIn(defaultScope)
                    }
                }
            }
            .takeWhile { it !is AdResult.Error }
            .onCompletion {
                // Collection stops at the first Error. When any subscriber's flow ends, the loader
                // and job entries are removed, which ends reuse of the in-progress loader without
                // cancelling its job.
                adaptersLoaderMap.remove(adapter.adNetwork)
                adaptersResultJobMap.remove(adapter.adNetwork)
            }

        // The loader is registered before anyone subscribes, so getCachedFlow can hand it out even
        // while no job runs yet.
        adaptersLoaderMap[adapter.adNetwork] = CachedLoaderFlow(cachedFlow)

        return cachedFlow
    }

    /** Keeps [result] as the network's latest completed result. */
    fun keepResult(adNetwork: AdNetwork, result: AdResult.Success<AdT>) {
        adaptersResultMap[adNetwork] = result
    }

    /**
     * For example, with 1.0 stored, a new price of 1.5 clears everything and calls onPriceChange,
     * while 1.0 or 0.8 keeps the cache. A null never clears but still replaces the stored price.
     */
    override fun updateHighestPrice(newPrice: Price?, onPriceChange: () -> Unit) {
        val currentPrice = highestBidPrice
        if (newPrice != null && (currentPrice == null || newPrice.value.compareTo(currentPrice.value) > 0)) {
            clearAll()
            onPriceChange()
        }
        highestBidPrice = newPrice
    }

    override fun getCachedFlow(adapter: DalvaVelAdapter<ParamsT, AdT>): Flow<AdResult<AdT>>? {
        // Both maps are read once up front, so a clear that happens after these reads does not
        // change which branch is taken.
        val cachedResult = adaptersResultMap[adapter.adNetwork]
        val cachedLoader = adaptersLoaderMap[adapter.adNetwork]

        if (cachedResult != null) {
            // Each lookup that finds a result counts as a reuse and is reported to the attempt
            // tracker, whichever flow is returned.
            cachedResult.reusedCount++
            attemptTracker.onDalvaVelResultReused(adapter, cachedResult)

            val isResultCollectionActive = adaptersResultJobMap[adapter.adNetwork]
                ?.takeIf { it.isActive } != null

            // The load is still running, so the kept result is emitted first and the loader's
            // later results follow.
            if (cachedLoader != null && isResultCollectionActive) {
                cachedLoader.reusedCount++

                if (DalvaVelLog.isEnabled) {
                    DalvaVelLog.logger.log(
                        Level.FINE,
                        "[Reuse] ${adapter.adNetwork} reuse cached loader " +
                                "(IN_PROGRESS, reused: ${cachedLoader.reusedCount}) with result " +
                                "(reused: ${cachedResult.reusedCount})"
                    )
                }

                return cachedLoader.flow.onStart { emit(cachedResult) }
            } else {
                if (DalvaVelLog.isEnabled) {
                    DalvaVelLog.logger.log(
                        Level.FINE,
                        "[Reuse] ${adapter.adNetwork} reuse cached result " +
                                "(COMPLETED, reused: ${cachedResult.reusedCount})"
                    )
                }

                // No live job remains, so only the kept result is replayed and the flow completes.
                return flowOf(cachedResult)
            }
        }

        // There is no result yet but a loader is registered. The caller subscribes to the shared
        // flow, and onSubscription starts the job if none is active.
        if (cachedLoader != null) {
            cachedLoader.reusedCount++

            if (DalvaVelLog.isEnabled) {
                DalvaVelLog.logger.log(
                    Level.FINE,
                    "[Reuse] ${adapter.adNetwork} reuse cached loader " +
                            "(IN_PROGRESS, reused: ${cachedLoader.reusedCount})"
                )
            }

            return cachedLoader.flow
        }

        // Null tells the auction loader to build a fresh load.
        return null
    }

    /**
     * Data class equality uses only flow; reusedCount is a body property, so equals, hashCode and
     * copy leave it out.
     */
    private data class CachedLoaderFlow<AdT : Ad>(
        val flow: Flow<AdResult<AdT>>
    ) {
        var reusedCount = 0
    }
}
