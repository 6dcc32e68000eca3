/*
 * Gives the app-private preferences file of a given name, through the Context extension
 * getPreferences.
 */
package app.compat

import android.content.Context
import android.content.SharedPreferences

/** The app-private preferences files. */
object SharedPreferencesProvider {

    fun get(context: Context, name: String): SharedPreferences = context.getPreferences(name)
}
