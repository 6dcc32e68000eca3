package ads.adapter

import ads.ad.Ad
import ads.core.Price
import ads.loader.AdPayload
import ads.loader.AdResult
import app.dalvavel.DalvaVelTracker
import com.lorrafen.ads.AdNetwork

/** One post-bid network of an auction: its units' prices, its place in the auction, and its loads. */
interface DalvaVelAdapter<in ParamsT : AdPayload, out AdT : Ad> {

    val adNetwork: AdNetwork

    /** Enabled in the config and its SDK started. */
    val isEnabled: Boolean

    /** Among equal prices the higher priority wins. */
    val priority: Int

    /** The network's floor, added to the auction's price. */
    fun basePrice(): Double

    /** The price of the unit that would load at [price], null when the network has none. */
    fun bidFor(price: Double): Price?

    /** The prices of up to [total] units from [price] up. */
    fun loadMany(price: Double, total: Int): List<Price>

    /** Loads the unit of [price], telling [tracker] of the attempt and its result. */
    suspend fun load(price: Price, params: ParamsT, tracker: DalvaVelTracker, bypassPriority: Boolean): AdResult<AdT>
}
