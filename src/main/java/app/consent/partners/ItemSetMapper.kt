/*
 * Returns a new set of the given items plus this item; a duplicate adds nothing.
 */
package app.consent.partners

internal class ItemSetMapper(private val item: ItemEntry) : (Int, Set<ItemEntry>) -> Set<ItemEntry> {
    override fun invoke(i: Int, itemSet: Set<ItemEntry>): Set<ItemEntry> {
        val newSet = itemSet + item
        return newSet
    }
}
