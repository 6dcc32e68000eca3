package app.consent

import applies.Region

/**
 * Combines the region with the LAT flag into a pair.
 */
object RegionLatPairFunction : Function2<Any?, Any?, Any> {
    /**
     * The region comes first because LatEnabledMapper reads it from first.
     */
    override fun invoke(regionInfo: Any?, latEnabled: Any?): Any =
        Pair(regionInfo as Region, latEnabled as Boolean)
}
