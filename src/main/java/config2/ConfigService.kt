package config2

import config.callback.ConfigUpdateCallback
import config.dto.ConfigDto
import kotlinx.coroutines.flow.Flow

interface ConfigService : ConfigProvider {
    fun addCallback(callback: Flow<Unit>)
    fun setCallback(callback: ConfigUpdateCallback)
    /**
     * The config held, or null when none can be read.
     */
    suspend fun fetchConfig(): ConfigDto?
}
