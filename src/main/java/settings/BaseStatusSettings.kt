/*
 * Builds the preferences of one consent from a ConsentPreferenceFactory. Every key passes through
 * buildKey, so separate consents keep separate values in the same repository. Subclasses supply
 * the default state and its serializer.
 */
package settings

import app.consent3.ConsentPreferenceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.Preference
import preferences.PreferenceSerializers

/** Keys of one consent, under the factory's prefix. */
abstract class BaseStatusSettings<S : Any>(
    val factory: ConsentPreferenceFactory,
    default: S,
    serializer: PreferenceSerializers.Serializer<S>
) : StatusSettings<S> {

    val preferenceFactory: ConsentPreferenceFactory get() = factory

    private val state = factory.repository.objectPreference(factory.buildKey("state"), default, serializer)

    override fun getState(): Preference<S> = state

    override val isLatEnabled: Preference<Boolean> = factory.repository.booleanPreference(factory.buildKey("isLatEnabled"))

    /**
     * Each call returns a new Preference wrapper, which reads -1 when nothing has been saved.
     */
    override fun getConsentModifiedTime(): Preference<Long> =
        Preference(factory.repository.rxPreferences.getLong(factory.buildKey("consentModifiedTime"), -1L))

    /**
     * The default depends on the type: a collection starts as an empty JSON array and anything
     * else as an empty object, both parsed by gson; for example, a List token gives an empty list.
     */
    override fun <T : Any> gsonPreference(key: String, gson: Gson, typeToken: TypeToken<T>): Preference<T> =
        factory.repository.objectPreference(factory.buildKey(key), gson.fromJson(if (Collection::class.java.isAssignableFrom(typeToken.rawType)) "[]" else "{}", typeToken.type), object : PreferenceSerializers.Serializer<T> {
            override fun deserialize(serialized: String): T = gson.fromJson(serialized, typeToken.type)
            override fun serialize(value: T): String = gson.toJson(value, typeToken.type)
        })

    fun <T : Any> jsonPreference(key: String, gson: Gson, typeToken: TypeToken<T>): Preference<T> = gsonPreference(key, gson, typeToken)
}
