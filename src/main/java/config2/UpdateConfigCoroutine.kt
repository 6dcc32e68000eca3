/*
 * Calls doRequestConfig(true) and wraps any thrown exception as a failed Result, or success as
 * Unit.
 */
package config2

class UpdateConfigCoroutine(private val config: Config) {
    suspend fun run(): Result<Unit> {
        return runCatching { config.doRequestConfig(true) }.map { }
    }
}
