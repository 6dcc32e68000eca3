/*
 * Gives the analytics module's SharedPreferences file, opened once per instance through
 * getPreferences.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import app.compat.getPreferences

/** The analytics module's stored settings. */
class AnalyticsPreferences(context: Context) {
    val prefs: SharedPreferences = context.getPreferences("com.lorrafen.analytics.SETTINGS")
}
