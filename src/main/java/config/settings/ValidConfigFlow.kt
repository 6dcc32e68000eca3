/*
 * Passes on only the strings that Strings.isValid accepts and drops the rest, so a rejected value
 * produces no emission rather than an error downstream.
 */
package config.settings

import app.compat.Strings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValidConfigFlow(private val source: Flow<String>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ValidConfigCollector(collector))
    }

    private class ValidConfigCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) =
            if (Strings.isValid(value)) collector.emit(value)
            else Unit

    }
}
