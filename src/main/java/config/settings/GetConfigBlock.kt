/*
 * Reads the stored "config" preference, decrypts it and parses it into a ConfigDto with the shared
 * Gson; a missing preference is read as empty.
 */
package config.settings

import crypto.ConfigCrypto
import config.dto.ConfigDto

class GetConfigBlock(private val settings: ConfigSettings) {

    suspend operator fun invoke(): ConfigDto? {
        val line = settings.preferences.getString("config", "") ?: ""
        val gson = settings.gsonDeferred.await()
        val config: ConfigDto? = gson.fromJson(ConfigCrypto.decrypt(line), ConfigDto::class.java)
        return config
    }
}
