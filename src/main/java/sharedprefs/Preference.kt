package sharedprefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Emits the current value as soon as collection starts, then re-reads it after each change to this
 * key.
 */
class Preference<T>(
    val preferences: SharedPreferences,
    val key: String?,
    val defaultValue: String,
    val keysChanged: SharedFlow<String?>,
) {
    // A null key means the preferences were cleared, so it also triggers a re-read
    fun asFlow(): Flow<String> = keysChanged
        .filter { it == null || it == key }
        .onStart { emit(null) }
        .map {
            // The elvis operator keeps the result non-null even if the platform call returns null.
            preferences.getString(key, defaultValue) ?: defaultValue
        }
}
