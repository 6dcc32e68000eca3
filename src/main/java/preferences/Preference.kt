package preferences

import io.reactivex.Observable

/**
 * A stored value, kept in SharedPreferences through rx-preferences.
 */
class Preference<T : Any>(private val delegate: com.f2prateek.rx.preferences2.Preference<T>) {

    fun get(): T = delegate.get()

    fun set(value: T) {
        delegate.set(value)
    }

    fun isSet(): Boolean = delegate.isSet

    fun delete() {
        delegate.delete()
    }

    /** The current value, then each change. */
    fun asObservable(): Observable<T> = delegate.asObservable()
}
