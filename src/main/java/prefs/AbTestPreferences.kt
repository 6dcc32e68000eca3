package prefs

import android.content.Context
import android.content.SharedPreferences
import app.compat.getPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The A/B groups seen so far, kept as a JSON object of test name to group.
 */
class AbTestPreferences(context: Context) {

    val prefs: SharedPreferences = context.getPreferences("com.lorrafen.analytics.AB_TEST")

    private val gson = Gson()

    val parser = Parser()

    /** Stores [map] under [key] as JSON; [now] writes before returning. */
    fun putMap(key: String, map: Map<String, String>, now: Boolean) {
        val editor = prefs.edit().putString(key, gson.toJson(map))
        if (now) editor.commit() else editor.apply()
    }

    inner class Parser {
        fun parse(json: String): Map<String, String> =
            gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
    }
}
