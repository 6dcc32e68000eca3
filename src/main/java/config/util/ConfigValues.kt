package config.util

import java.util.concurrent.TimeUnit

/** Config values with their defaults and bounds: null (absent) takes the default. */
object ConfigValues {

    fun toBoolean(default: Boolean, value: Boolean?): Boolean = value ?: default

    /** 1 is true, any other number false. */
    fun toBoolean(default: Boolean, value: Int?): Boolean = value?.let { it == 1 } ?: default

    fun <T : Any> orDefault(value: T?, default: T): T = value ?: default

    /**
     * The value kept within [min]..[max] (no upper bound when null); out of range it is moved to
     * the nearer bound, or to the default when [defaultOutOfRange].
     */
    fun <T : Comparable<T>> coerceValue(value: T?, min: T, defaultOutOfRange: Boolean, max: T?, default: T): T {
        if (value == null) return default
        val inRange = value >= min && (max == null || value <= max)
        return when {
            inRange -> value
            defaultOutOfRange -> default
            value < min -> min
            else -> max!!
        }
    }

    /** A time, at least [min]; value, bound, default and result all in [unit]. */
    @Suppress("UNUSED_PARAMETER")
    fun coerceTime(value: Long?, unit: TimeUnit, min: Long, default: Long): Long =
        coerceValue(value, min, false, null, default)

    /** Whether a time is at least [min], both in [unit]. */
    @Suppress("UNUSED_PARAMETER")
    fun isAtLeast(value: Long, unit: TimeUnit, min: Long): Boolean = value >= min
}
