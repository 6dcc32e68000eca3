package analytics.ets

// Passes on only session state 101, a started session.
class FilteredSessionFlow(
    val upstream: mu.i_2<Int>,
) : mu.i_2<Int> {
    override suspend fun collect(collector: mu.j_2<Int>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(
        val delegate: mu.j_2<Int>,
    ) : mu.j_2<Int> {
        override suspend fun emit(value: Int) {
            // Every other value is dropped without emitting, so downstream collectors only ever
            // receive 101.
            if (value == 101) {
                delegate.emit(value)
            }
        }
    }
}
