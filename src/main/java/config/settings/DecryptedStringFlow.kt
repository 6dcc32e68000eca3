/*
 * Wraps a string flow so each value is decrypted with ConfigCrypto before it reaches the
 * collector. Empty strings skip decryption and are passed on empty.
 */
package config.settings

import crypto.ConfigCrypto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DecryptedStringFlow(
    private val source: Flow<String>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(DecryptingCollector(collector))
    }

    private class DecryptingCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) =
            if (value.isEmpty()) collector.emit("")
            else collector.emit(ConfigCrypto.decrypt(value))
    }
}
