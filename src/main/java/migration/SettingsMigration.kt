package migration

import ads.prefs.AdSettingsStore
import android.content.Context
import androidx.core.content.edit
import app.compat.SharedPreferencesProvider

/**
 * Runs while the store is built, before its own properties exist, so it works on the settings
 * file itself: it keeps the app version the settings were last written by.
 */
class SettingsMigration(private val context: Context, @Suppress("UNUSED_PARAMETER") store: AdSettingsStore) {

    fun migrate() {
        val prefs = SharedPreferencesProvider.get(context, "com.lorrafen.ads.SETTINGS")
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        if (prefs.getString("last_app_version", null) != version) {
            prefs.edit(commit = true) { putString("last_app_version", version) }
        }
    }
}
