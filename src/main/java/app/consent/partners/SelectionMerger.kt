/*
 * Adds one selection entry to a possibly null set, creating a one-element set when none exists
 * yet.
 */
package app.consent.partners

internal class SelectionMerger(
    private val item: SelectionEntry
) : (Int, Set<SelectionEntry>?) -> Set<SelectionEntry> {
    override fun invoke(i: Int, existing: Set<SelectionEntry>?): Set<SelectionEntry> = if (existing != null) {
        existing + item
    } else {
        setOf(item)
    }
}
