/*
 * Adds one group to a possibly absent set, starting a one-element set when none exists.
 */
package app.consent.partners

internal class GroupSetMerger(
    private val group: GroupEntry
) : (Int, Set<GroupEntry>?) -> Set<GroupEntry> {
    override fun invoke(i: Int, existing: Set<GroupEntry>?): Set<GroupEntry> = if (existing != null) {
        existing + group
    } else {
        setOf(group)
    }
}
