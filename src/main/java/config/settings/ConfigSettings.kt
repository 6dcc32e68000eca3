package config.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.edit
import app.compat.getPreferences
import app.scopes.primary.CoroutineScopes
import com.google.gson.Gson
import config.dto.ConfigDto
import config2.ConfigDefault
import config2.EnsureDefaultConfigCoroutine
import coroutines.TaskSlot
import coroutines.joinOrRun
import crypto.ConfigCrypto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import sharedprefs.SharedPreferencesStore
import sharedprefs.Preference

/**
 * The stored config (encrypted, see [ConfigCrypto]), the cross-promo config, their ETags and the
 * sandbox id, and the config servers' URLs from the manifest's meta-data.
 */
class ConfigSettings(private val context: Context) {

    val preferences: SharedPreferences = context.getPreferences("com.lorrafen.config.CONFIG_SETTINGS")
    val prefs: SharedPreferences get() = preferences

    /** Where the settings are read and written. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    val gsonDeferred: Deferred<Gson> = CoroutineScopes.defaultScope.async { GsonDefinition()() }

    private val store = SharedPreferencesStore(preferences, CoroutineScopes.defaultScope)

    /** The stored config text, decrypted: now, then at each change; "" when it can't be read. */
    val configStringFlow: Flow<String> =
        DecryptedStringFlow(Preference<String>(preferences, KEY_CONFIG, "", store.changes).asFlow())
            .catch { ConfigErrorHandler(this, it).handle() }

    val configUrl: String get() = setting("com.lorrafen.config.CONFIG_URL")
    val lanviTecConfigUrl: String get() = setting("com.lorrafen.config.LANVITEC_CONFIG_URL")

    val lanviTecConfig: String? get() = preferences.getString("config_lanvitec", null)

    /** A signal at each change of the stored cross-promo config. */
    val lanviTecConfigChanges: Flow<Unit> = store.changes.filter { it == "config_lanvitec" }.map { }

    private val defaultSlot = TaskSlot<Unit>()

    /** The stored config; the default one from the assets until a config was received. */
    suspend fun getConfig(): ConfigDto? {
        ensureDefaultConfig()
        return GetConfigBlock(this)()
    }

    suspend fun saveLanviTecConfig(etag: String, json: String): Boolean =
        SaveLanviTecConfigBlock(this, etag, json)()

    /** Stores the assets' default config, encrypted under a new IV, while no config is stored. */
    private suspend fun ensureDefaultConfig() {
        if (hasConfig()) return
        defaultSlot.joinOrRun {
            if (!hasConfig()) {
                EnsureDefaultConfigCoroutine(ConfigDefault(context)).run()?.let {
                    preferences.edit(commit = true) { putString(KEY_CONFIG, ConfigCrypto.encrypt(it, ConfigCrypto.newIv())) }
                }
            }
        }
    }

    private fun hasConfig() = !preferences.getString(KEY_CONFIG, null).isNullOrEmpty()

    private fun setting(name: String): String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData.getString(name) ?: error("Meta-data $name is missing")

    private companion object {
        const val KEY_CONFIG = "config"
    }
}
