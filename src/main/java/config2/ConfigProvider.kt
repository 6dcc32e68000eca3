/*
 * Contract for choosing a config by name, observing state signals, and exposing the config as
 * mapped or deserialized flows.
 */
package config2

import com.lorrafen.lanvitec.config.ConfigDeserializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface ConfigProvider {
    fun observeState(): SharedFlow<Unit>
    fun setConfigName(name: String?)
    fun <T> observeConfig(mapper: ConfigMapper<T>): Flow<T>
    fun loadConfig(deserializer: ConfigDeserializer): Flow<*>
}
