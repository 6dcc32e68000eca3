/*
 * Wraps an Int flow so collectors receive only the value 101, and only while the manager's
 * syncEnabled setting reads true when that value arrives. The setting is re-read for each value,
 * not once at collection start.
 */
package app.consent.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredSyncFlow(
    private val upstream: Flow<Int>,
    private val manager: SyncManagerImpl
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) = upstream.collect(
        FilteredSyncCollector(collector, manager)
    )

    private class FilteredSyncCollector<T>(
        private val downstream: FlowCollector<T>,
        private val manager: SyncManagerImpl
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            val event = value as Int
            if (event == 101 && manager.settings.syncEnabled().get()) {
                downstream.emit(value)
            }
        }
    }
}
