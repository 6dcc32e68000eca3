/*
 * Null-safe string checks whose contracts let the compiler treat the argument as non-null wherever
 * a check returned true.
 */
package app.compat

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Checks of optional strings.
 */
@OptIn(ExperimentalContracts::class)
object Strings {

    /**
     * This is the same test as hasValue: it is true only for a non-null string of at least one
     * character.
     */
    @JvmStatic
    fun isNotNullOrEmpty(value: String?): Boolean {
        contract { returns(true) implies (value != null) }
        return !value.isNullOrEmpty()
    }

    @JvmStatic
    fun hasValue(value: String?): Boolean {
        contract { returns(true) implies (value != null) }
        return !value.isNullOrEmpty()
    }

    /** Not null and not only blanks. */
    @JvmStatic
    fun hasText(value: String?): Boolean {
        // Blanks make this false, unlike isNotNullOrEmpty: " " gives false here and true there.
        contract { returns(true) implies (value != null) }
        return !value.isNullOrBlank()
    }

    /** Not null and not only blanks. */
    @JvmStatic
    fun isValid(value: String?): Boolean {
        contract { returns(true) implies (value != null) }
        return !value.isNullOrBlank()
    }
}
