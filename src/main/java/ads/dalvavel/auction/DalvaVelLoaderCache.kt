/*
 * Per-network cache contract for the auction loader: updateHighestPrice runs before lookups,
 * getCachedFlow returns a reusable flow or null, createCachedFlow wraps a fresh load for sharing,
 * and clearBid and clearAll drop entries.
 */
package ads.dalvavel.auction

import ads.core.Price
import com.lorrafen.ads.AdNetwork
import ads.ad.Ad
import ads.loader.AdPayload
import ads.loader.AdResult
import ads.adapter.DalvaVelAdapter
import kotlinx.coroutines.flow.Flow

internal interface DalvaVelLoaderCache<AdT : Ad, ParamsT : AdPayload> {

    fun clearAll()

    fun clearBid(adNetwork: AdNetwork)

    fun createCachedFlow(
        adapter: DalvaVelAdapter<ParamsT, AdT>,
        timeoutMs: Long,
        flow: Flow<AdResult<AdT>>,
    ): Flow<AdResult<AdT>>

    fun updateHighestPrice(newPrice: Price?, onPriceChange: () -> Unit)

    fun getCachedFlow(
        adapter: DalvaVelAdapter<ParamsT, AdT>,
    ): Flow<AdResult<AdT>>?
}
