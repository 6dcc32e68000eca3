/*
 * Logs a failed config step at SEVERE when the config log is enabled, then emits an empty string
 * to the collector in place of a result.
 */
package config.settings

import kotlinx.coroutines.flow.FlowCollector
import app.modules.config.ConfigModule
import java.util.logging.Level

internal class ConfigErrorHandler(
    private val collector: FlowCollector<String>,
    private val error: Throwable
) {

    suspend fun handle() {
        val configLog = ConfigModule.instance
        val level = Level.SEVERE
        if (configLog.enabled) {
            configLog.logger.log(level, "Error config processing: " + error.message)
        }
        collector.emit("")
    }
}
