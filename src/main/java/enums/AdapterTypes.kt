package enums

/**
 * The int-coded enums of the ads (adapter type 1 MAX_DEFAULT, 2 MAX_COPY, 3 CUSTOM; banner size
 * and template types): codes run from 1, 0 meaning none.
 */
object AdapterTypes {

    /** The codes of an enum of [count] constants: 1..count. */
    fun values(count: Int): List<Int> = (1..count).toList()

    /** The 0-based ordinal of a code; 0 (none) has none. */
    fun ordinal(value: Int): Int {
        if (value == 0) throw NullPointerException("No enum constant for 0")
        return value - 1
    }

    /** The adapter type's name, null for none or an unknown code. */
    fun nameOf(adapterType: Int): String? = when (adapterType) {
        1 -> "MAX_DEFAULT"
        2 -> "MAX_COPY"
        3 -> "CUSTOM"
        else -> null
    }

    /** The name of an ad network init's type; init types share the adapter types' codes. */
    fun fromInitType(initType: Int): String? = nameOf(initType)
}
