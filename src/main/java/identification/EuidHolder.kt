package identification

import android.content.Context
import app.compat.getPreferences
import ii.Preference
import mj.PreferenceEditor
import mj.StoredPreference
import mj.StringAdapter

class EuidHolder(context: Context) {

    val euid: Preference<String>

    init {
        // If this file name or the key changes, a previously stored EUID is no longer found.
        val preferences = context.getPreferences("com.lorrafen.identification.IDENTIFICATION_SETTINGS")
        val editor = PreferenceEditor(preferences)
        euid = Preference(
            StoredPreference(editor.preferences, "EUID", "", StringAdapter, editor.scheduler)
        )
    }
}
