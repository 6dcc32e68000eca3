// Stand-in for lifecycle-viewmodel's CreationExtras: values handed to a factory by key.
package androidx.lifecycle.viewmodel

abstract class CreationExtras {
    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}

class MutableCreationExtras : CreationExtras() {
    private val map = LinkedHashMap<Key<*>, Any?>()

    operator fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = map[key] as T?
}
