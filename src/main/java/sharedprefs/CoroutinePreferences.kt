/*
 * Builds one SharedPreferencesStore from the given preferences and scope, sharing their change
 * events.
 */
package sharedprefs

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

class CoroutinePreferences(preferences: SharedPreferences, scope: CoroutineScope) {
    val store: SharedPreferencesStore = SharedPreferencesStore(preferences, scope)
}
