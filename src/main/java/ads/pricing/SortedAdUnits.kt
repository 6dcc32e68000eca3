/*
 * Picks ad units from a price-keyed sorted map for a requested price. Entries whose key is below
 * the price are skipped. The rest are returned in the map's key order. Subclasses supply only the
 * map.
 */
package ads.pricing

import ads.core.Price
import java.util.SortedMap

/**
 * Default implementation of [AdUnitProvider]
 * which has unit ids available ordered by price.
 */
internal abstract class SortedAdUnits<AdUnitT : Any> : AdUnitProvider<AdUnitT> {

    override fun getUnitsForPrice(
        price: Double,
        count: Int
    ): List<Pair<Price, AdUnitT>> {
        // With keys 1.0, 2.0, 3.0, price 1.5 and count 2, this returns 2.0 and 3.0. dropWhile
        // stops at the first key at or above price, so it relies on ascending key order.
        return adUnits.entries
            .asSequence()
            .dropWhile { price > it.key.value }
            .take(count)
            .map {
                Pair(
                    it.key,
                    it.value
                )
            }
            .toList()
    }

    override fun getUnitForPrice(
        price: Double
    ): Pair<Price, AdUnitT>? {
        // Returns null when every key is below price, e.g. price 5.0 with keys up to 3.0.
        return adUnits.entries.firstOrNull { price <= it.key.value }
            ?.let {
                Pair(
                    it.key,
                    it.value
                )
            }
    }

    /**
     * Unit ids by price.
     */
    abstract val adUnits: SortedMap<Price, AdUnitT>
}
