/*
 * Stores incoming config text in preferences in encrypted form and reports the parsed DTO. It
 * first tries the text as already encrypted; if decrypting or parsing fails, it treats the text as
 * plain JSON, encrypts it and parses that. The stored value is rewritten only when the resulting
 * string differs from it.
 */
package config.settings

import android.util.Base64
import androidx.core.content.edit
import crypto.ConfigCrypto
import config.dto.ConfigDto
import app.modules.config.ConfigModule
import java.util.logging.Level

class SaveConfigBlock(
    private val settings: ConfigSettings,
    private val data: String,
    private val onError: (Throwable) -> Unit
) {
    suspend operator fun invoke(): ConfigSaveResult {
        val oldString = settings.preferences.getString("config", "") ?: ""
        var newString = data

        val configBlob = runCatching {
            val gson = settings.gsonDeferred.await()
            gson.fromJson(ConfigCrypto.decrypt(data), ConfigDto::class.java)
        }.recoverCatching {
            // Plain config: store it encrypted with the IV taken from the stored config, or a new IV
            // when none is stored
            val textBytes = Base64.decode(oldString, 0)
            // The first 16 bytes of the stored Base64 value are reused as the IV; an empty stored
            // value decodes to 0 bytes, so a new IV is drawn.
            val iv = if (textBytes.size >= 16) textBytes.copyOfRange(0, 16) else ConfigCrypto.newIv()
            newString = ConfigCrypto.encrypt(data, iv)
            settings.gsonDeferred.await()
                .fromJson(data, ConfigDto::class.java)
                .also {
                    val configLog = ConfigModule.instance
                    val level = Level.FINE
                    if (configLog.enabled) {
                        configLog.logger.log(level, "Unencrypted config received")
                    }
                }
        }.getOrElse {
            // Reached when both attempts fail or the stored value cannot be decoded; nothing is
            // written and the caller gets Skipped.
            onError(it)
            val configLog = ConfigModule.instance
            val level = Level.SEVERE
            if (configLog.enabled) {
                configLog.logger.log(level, "Error on config parsing, config will be skipped: " + it.message)
            }
            return ConfigSaveResult.Skipped
        }

        val modified: Boolean = newString != oldString

        if (newString != oldString) {
            // Written with commit so the change is on disk before the result returns.
            settings.preferences.edit(commit = true) {
                putString("config", newString)
            }
        }

        return ConfigSaveResult.Success(modified, configBlob)
    }

}
