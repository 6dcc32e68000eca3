/*
 * Turns a numeric flow into a boolean one by wrapping each downstream collector, so every upstream
 * value is mapped as it arrives.
 */
package app.tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether each session state code from [thisFlow] equals 101. */
class MappedFlow(val thisFlow: Flow<Number>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        thisFlow.collect(MappedFlowCollector(collector))
    }

    class MappedFlowCollector(val collector: FlowCollector<Boolean>) : FlowCollector<Number> {
        override suspend fun emit(value: Number) {
            // toInt() runs before the comparison, so 101.7 still yields true.
            val codeScan = value.toInt()
            return collector.emit(codeScan == 101)
        }
    }
}
