/*
 * Builds the config DTO stream by passing the settings' string flow through ValidConfigFlow and
 * then ConfigMapFlow.
 */
package config.settings

import config.dto.ConfigDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import app.scopes.primary.CoroutineScopes

class ConfigFlowProvider(
    private val settings: ConfigSettings
) : () -> Flow<ConfigDto> {

    override operator fun invoke(): Flow<ConfigDto> =
        settings.configStringFlow.run {
            // Upstream starts on the first subscriber and the latest DTO is replayed; each invoke
            // builds a separate shared flow.
            ConfigMapFlow(
                ValidConfigFlow(this),
                settings
            ).shareIn(CoroutineScopes.defaultScope, SharingStarted.Lazily, 1)
        }
}
