package app.consent

import applies.Region

/**
 * Maps a region and LAT flag pair to the resulting LAT state.
 */
object LatEnabledMapper : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        (value as Pair<*, *>).run {
            val region = first as Region
            val latEnabled = second as Boolean

            // Used as an expression, this when must cover every Region, so adding a region will
            // not compile until it is mapped here.
            when (region) {
                Region.EU, Region.UNKNOWN -> latEnabled
                // In US_CA LAT is always on and in US always off, whatever the flag says.
                Region.US_CA -> true
                Region.US -> false
                Region.OTHER -> latEnabled
            }
        }
}
