package ads.prefs

/**
 * One stored value; get returns null when nothing is stored.
 */
interface Setting<T> {
    fun get(): Double?
    fun set(value: T)
}
