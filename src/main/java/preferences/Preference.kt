package preferences

/**
 * A stored value, kept in SharedPreferences through rx-preferences.
 */
class Preference<T : Any>(private val delegate: com.f2prateek.rx.preferences2.Preference<T>) {

    fun get(): T = delegate.get()

    fun set(value: T) {
        delegate.set(value)
    }

    /** The stored value, then each change of it. */
    fun asObservable(): io.reactivex.Observable<T> = delegate.asObservable()
}
