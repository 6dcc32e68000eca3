/*
 * Collecting wraps the downstream collector in FilterCollector and subscribes to the upstream anew
 * each time; values other than 101 are dropped without calling the downstream collector.
 */
package analytics.ets

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only session state 101, a started session.
class FilteredSessionFlow(
    val upstream: Flow<Int>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(
        val delegate: FlowCollector<Int>,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == 101) {
                delegate.emit(value)
            }
        }
    }
}
