package ads.pricing

import ads.core.Price
import auction.AuctionAwareConfig as NetworkSettings
import com.lorrafen.ads.AdNetwork

/**
 * Container of good prices with unit ids.
 */
interface AdUnitProvider<AdUnitT : Any> {

    /**
     * [NetworkSettings] which is associated with it.
     */
    val settings: NetworkSettings

    /**
     * Get the list of good units for the specified price.
     */
    fun getUnitsForPrice(
        price: Double,
        count: Int
    ): List<Pair<Price, AdUnitT>>

    /**
     * Get one of units.
     */
    fun getUnitForPrice(
        price: Double
    ): Pair<Price, AdUnitT>?

    /**
     * Ad network of ad unit.
     */
    val adNetwork: AdNetwork

    /**
     * Setting is enabled.
     */
    val isEnabled: Boolean

    /**
     * Is initialized.
     */
    val isInitialized: Boolean
}
