/*
 * Wraps a Double price with ordering and equality both based on Double.compareTo.
 */
package ads.core

/**
 * Custom Price class with overloaded operators.
 */
class Price(val value: Double) : Comparable<Price> {

    override fun compareTo(other: Price) = value.compareTo(other.value)

    /**
     * compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees with
     * Double.hashCode.
     */
    override fun equals(other: Any?) = other is Price && value.compareTo(other.value) == 0

    override fun hashCode() = value.hashCode()

    override fun toString() = value.toString()

    companion object {
        // Applies the same equality rule to raw doubles.
        inline fun isSameValue(value1: Double, value2: Double) = value1.compareTo(value2) == 0
    }
}
