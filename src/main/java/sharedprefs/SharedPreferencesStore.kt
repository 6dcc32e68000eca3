/*
 * Turns SharedPreferences change callbacks into one shared flow of changed keys, so any number of
 * collectors share a single registered listener.
 */
package sharedprefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class SharedPreferencesStore(
    val preferences: SharedPreferences,
    scope: CoroutineScope,
) {
    /**
     * WhileSubscribed registers the listener when the first collector arrives and runs awaitClose
     * to unregister it after the last leaves; null keys pass through unchanged.
     */
    val changes: SharedFlow<String?> = callbackFlow<String?> {
        val onChange =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                trySend(key)
            }
        preferences.registerOnSharedPreferenceChangeListener(onChange)
        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(onChange)
        }
    }.shareIn(scope = scope, started = SharingStarted.WhileSubscribed())
}
