/*
 * Wraps one SharedPreferences file in rx-preferences and hands out typed Preference wrappers by
 * key.
 */
package preferences

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences

/** Typed preferences of one SharedPreferences file. */
class PreferenceRepository(val sharedPreferences: SharedPreferences) {

    /**
     * Created once per repository; every preference below comes from it, so all of them read and
     * observe the same file.
     */
    val rxPreferences: RxSharedPreferences = RxSharedPreferences.create(sharedPreferences)

    fun stringPreference(key: String): Preference<String> = Preference(rxPreferences.getString(key))

    /**
     * An unset key reads as 0.
     */
    fun intPreference(key: String): Preference<Int> = preference(key, 0)

    /**
     * Same preference as intPreference.
     */
    fun getInteger(key: String): Preference<Int> = intPreference(key)

    fun preference(key: String, default: Int): Preference<Int> = Preference(rxPreferences.getInteger(key, default))

    fun preference(key: String, default: Long): Preference<Long> = Preference(rxPreferences.getLong(key, default))

    fun booleanPreference(key: String): Preference<Boolean> = Preference(rxPreferences.getBoolean(key))

    /**
     * Same preference as booleanPreference.
     */
    fun getPreference(name: String): Preference<Boolean> = booleanPreference(name)

    /**
     * The serializer converts the value to and from the stored string; default is returned while
     * the key is unset.
     */
    fun <T : Any> objectPreference(key: String, default: T, serializer: PreferenceSerializers.Serializer<T>): Preference<T> =
        Preference(rxPreferences.getObject(key, default, serializer))
}
