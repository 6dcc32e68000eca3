package types

/**
 * Enums kept as their values: a value is its ordinal plus one.
 */
object AdapterTypes {

    /** A time step's ordinal: 0 for step 1 (1 ms) to 7 for step 8 (1 h). */
    @JvmStatic
    fun kindOf(timeStep: Int): Int = timeStep - 1
}
