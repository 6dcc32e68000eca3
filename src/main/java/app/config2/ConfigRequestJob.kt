/*
 * Runs one config request through the manager and turns its ApiResult into a ConfigResponse or
 * null, logging each outcome under the tag.
 */
package app.config2

import app.api.ApiResult
import app.device.DeviceInfoBundle
import app.modules.config.ConfigModule

/**
 * One request to a config server. A failure goes to [exceptionHandler] with its reason and gives
 * null.
 */
internal class ConfigRequestJob(
    private val manager: ConfigRequestManager,
    private val exceptionHandler: (String) -> Unit,
    private val tag: String,
    private val data: DeviceInfoBundle,
    private val url: String,
    private val eTag: String,
    private val sandboxId: String?,
) {

    suspend fun run(): ConfigResponse? {
        val request = ConfigRequest(url, manager.identifier.getEasyAppId(), eTag, sandboxId, data)
        // An error becomes its code and message, such as "500 Internal Server Error"; an exception
        // becomes its message, or its class name when the message is null.
        val reason = when (val result = manager.sendRequest(request)) {
            is ApiResult.Success -> {
                ConfigModule.logger.logFine { "[$tag] ${result.code}" }
                return result.data as ConfigResponse
            }
            is ApiResult.Error -> "${result.code} ${result.message}"
            is ApiResult.Exception -> result.throwable.message ?: result.throwable.javaClass.name
        }
        ConfigModule.logger.logSevere { "[$tag] failed: $reason" }
        // The handler gets the same reason text that was logged, while the caller sees only null.
        exceptionHandler(reason)
        return null
    }
}
