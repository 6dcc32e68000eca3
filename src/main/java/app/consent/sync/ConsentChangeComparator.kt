/*
 * Returns true only when both snapshots are equal and sync is disabled; with sync enabled it
 * always returns false.
 */
package app.consent.sync

import app.utils.ConsentSnapshot

internal class ConsentChangeComparator(private val manager: SyncManagerImpl) : Function2<ConsentSnapshot, ConsentSnapshot, Boolean> {
    override fun invoke(old: ConsentSnapshot, new: ConsentSnapshot): Boolean =
        old == new && !manager.settings.syncEnabled().get()
}
