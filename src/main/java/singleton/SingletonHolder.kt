package singleton

/**
 * Holds one instance, created from the argument of the first [getInstance] call.
 */
open class SingletonHolder<T, A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }

    fun get(arg: A): T = getInstance(arg)

    /** The instance created before; fails if nothing has created it yet. */
    fun getInstance(): T = instance ?: throw IllegalStateException("Instance is not created yet")

    fun get(): T = getInstance()
}
