/*
 * Checks whether a named asset can be opened through the given Context. It also offers a static
 * error reporter that logs at SEVERE when the config module logger is enabled, and in every case
 * passes an IllegalStateException carrying the message to DebugLog.
 */
package config2

import android.content.Context
import app.logging2.DebugLog
import logging.Logger2
import app.modules.config.ConfigModule
import java.io.IOException
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ConfigDefault(val context: Context) {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Returns true if [filePath] can be opened from the assets.
     */
    @Throws(IOException::class)
    fun assetExists(filePath: String): Boolean {
        // Opening the asset is the test: an IOException returns false, and otherwise the stream is
        // closed at once and true is returned.
        val stream = try {
            context.assets.open(filePath)
        } catch (e: IOException) {
            return false
        }
        stream?.close()
        return true
    }

    companion object {
        @JvmStatic
        fun logError(message: String) {
            val log: Logger2 = ConfigModule.instance
            val level = Level.SEVERE
            if (log.isEnabled) {
                log.logger.log(level, message)
            }
            DebugLog.logException(IllegalStateException("ConfigModule. $message"))
        }
    }
}
