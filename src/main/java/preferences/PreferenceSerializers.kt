package preferences

import com.f2prateek.rx.preferences2.Preference

/** Converters of stored strings. */
interface PreferenceSerializers {

    interface Serializer<T : Any> : Preference.Converter<T>
}
