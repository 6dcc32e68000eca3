package settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.Preference

/** The stored status of one consent and the values kept beside it. */
interface StatusSettings<S : Any> {

    fun getState(): Preference<S>

    val isLatEnabled: Preference<Boolean>

    fun getConsentModifiedTime(): Preference<Long>

    fun <T : Any> gsonPreference(key: String, gson: Gson, typeToken: TypeToken<T>): Preference<T>
}
