/*
 * Generic read/write value holder; get may return null even for a non-null T.
 */
package ads.prefs

interface Setting<T> {
    fun get(): T?
    fun set(value: T)
}
