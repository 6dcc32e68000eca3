/*
 * Orders entries by key with the supplied string comparator; each value must be a KeyedEntry or
 * the cast throws ClassCastException.
 */
package app.consent.partners

import app.consent.data.KeyedEntry
import java.util.Comparator

class KeyComparator<T>(
    private val comparator: Comparator<String>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return comparator.compare((a as KeyedEntry).key, (b as KeyedEntry).key)
    }
}
