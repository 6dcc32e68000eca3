/*
 * Wraps a StateFlow of LatState and passes on to each collector only the values whose
 * isInitialValue flag is false.
 */
package lat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 *  Special flow for [LatState] that skips all initial events
 */
class LatFlow(private val upstream: StateFlow<LatState>) : Flow<LatState> {

    override suspend fun collect(collector: FlowCollector<LatState>) {
        upstream.collect(FilteringCollector(collector))
    }

    private class FilteringCollector<T : LatState>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Initial values are dropped, so a collector gets nothing until a non-initial state is
            // emitted.
            if (!value.isInitialValue) {
                collector.emit(value)
            }
        }

    }

}
