package ads.pricing

import ads.core.Price

/**
 * Implementation of [AdUnitProvider]
 * which has only one unit which is valid for every price.
 */
internal abstract class SingleAdUnit<AdUnitT : Any> : AdUnitProvider<AdUnitT> {

    abstract val unitId: String

    /**
     * Unchecked cast of a String; a different AdUnitT fails only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getUnitsForPrice(price: Double, count: Int): List<Pair<Price, AdUnitT>> {
        return listOf(
            Pair(
                Price(price),
                unitId as AdUnitT
            )
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun getUnitForPrice(price: Double): Pair<Price, AdUnitT> {
        return Pair(
            Price(price),
            unitId as AdUnitT
        )
    }
}
