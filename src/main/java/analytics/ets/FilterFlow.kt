/*
 * Each `collect` call collects the upstream anew through a wrapping collector that forwards values
 * equal to 102 in order and silently drops the rest.
 */
package analytics.ets

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the state 102.
class FilterFlow(val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilterFlowCollector(collector))
    }

    class FilterFlowCollector(val downstream: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == 102) {
                downstream.emit(value)
            }
        }
    }
}
