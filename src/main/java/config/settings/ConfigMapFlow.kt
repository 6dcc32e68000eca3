/*
 * Turns a flow of config strings into ConfigDto values. Each upstream string is logged at INFO
 * when the config log is enabled, parsed with the Gson from settings, and emitted downstream in
 * order.
 */
package config.settings

import config.dto.ConfigDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.modules.config.ConfigModule
import java.util.logging.Level

internal class ConfigMapFlow(
    private val source: Flow<String>,
    private val settings: ConfigSettings
) : Flow<ConfigDto> {

    override suspend fun collect(collector: FlowCollector<ConfigDto>) {
        source.collect(ConfigMapCollector(collector, settings))
    }

    private class ConfigMapCollector(
        private val collector: FlowCollector<ConfigDto>,
        private val settings: ConfigSettings
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            val configLog = ConfigModule.instance
            val level = Level.INFO
            if (configLog.enabled) {
                configLog.logger.log(level, "Deserializing config into DTO")
            }
            // Suspends until the shared Gson is ready, so the first value waits on its creation; a
            // parse exception propagates out of collect.
            val gson = settings.gsonDeferred.await()
            val dto = gson.fromJson(value, ConfigDto::class.java)
            collector.emit(dto)
        }
    }
}
