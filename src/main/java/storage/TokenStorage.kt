/*
 * Holds the FCM token as a preference in the preferences named for it; it reads as an empty string
 * until a token is stored.
 */
package storage

import android.content.Context
import app.compat.getPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import preferences.Preference

/** Keeps the FCM token. */
class TokenStorage(context: Context) {

    val token: Preference<String> =
        Preference(RxSharedPreferences.create(context.getPreferences("com.lorrafen.fcm.TOKEN")).getString("token", ""))
}
