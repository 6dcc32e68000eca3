/*
 * Reads the bundled default config text from assets, using the tablet asset name on tablets. A
 * missing asset is reported through ConfigDefault.logError and makes the result null. Otherwise
 * the whole asset is returned as text.
 */
package config2

import app.compat.StreamUtils
import logging.Logger2
import app.modules.config.ConfigModule
import java.util.logging.Level

class EnsureDefaultConfigCoroutine(private val configDefault: ConfigDefault) {
    suspend fun run(): String? {
        val context = configDefault.context
        val isTablet = app.compat.LocaleUtils.isTablet(configDefault.context)
        val configName = if (isTablet) "config_tablet" else "config"
        try {
            if (!configDefault.assetExists(configName)) {
                ConfigDefault.logError("Default config is missing")
            }
        } catch (e: Exception) {
            ConfigDefault.logError("Default config check error")
        }
        val log: Logger2 = ConfigModule.instance
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "Default config read from $configName")
        }
        // Existence is checked again because the earlier check only reports. The asset is read
        // only when it can be opened, so a missing asset yields null here.
        return if (configDefault.assetExists(configName)) {
            StreamUtils.readText(context.assets.open(configName))
        } else {
            null
        }
    }
}
