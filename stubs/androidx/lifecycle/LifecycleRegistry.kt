// Stand-in for lifecycle-runtime's LifecycleRegistry: a Lifecycle whose state the owner drives.
package androidx.lifecycle

open class LifecycleRegistry(owner: LifecycleOwner) : Lifecycle() {

    private val owner = java.lang.ref.WeakReference(owner)
    private val observers = LinkedHashMap<LifecycleObserver, ObserverWithState>()
    private var state = State.INITIALIZED
    private var syncing = false
    private var resync = false

    private class ObserverWithState(observer: LifecycleObserver, var state: State) {
        val observer: LifecycleEventObserver = Lifecycling.lifecycleEventObserver(observer)
    }

    override var currentState: State
        get() = state
        set(value) = moveTo(value)

    open fun handleLifecycleEvent(event: Lifecycle.Event) = moveTo(event.targetState)

    override fun addObserver(observer: LifecycleObserver) {
        if (observers.containsKey(observer)) return
        // A new observer starts below the current state and is brought up to it.
        observers[observer] = ObserverWithState(observer, if (state == State.DESTROYED) State.DESTROYED else State.INITIALIZED)
        sync()
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    /**
     * Neither this nor addObserver checks the thread, unlike the library's registry, which throws
     * IllegalStateException when called off the main thread.
     */
    private fun moveTo(next: State) {
        if (state == next) return
        check(!(state == State.INITIALIZED && next == State.DESTROYED)) { "no event down from INITIALIZED" }
        state = next
        sync()
    }

    /** Steps every observer one event at a time to the current state: up in order, down in reverse. */
    private fun sync() {
        if (syncing) { resync = true; return }
        val owner = owner.get() ?: return
        syncing = true
        do {
            resync = false
            val up = observers.values.toList()
            for (o in up.asReversed()) {
                while (observers.containsValue(o) && o.state > state) {
                    val event = Event.downFrom(o.state)!!
                    o.state = event.targetState
                    o.observer.onStateChanged(owner, event)
                }
            }
            for (o in up) {
                while (observers.containsValue(o) && o.state < state) {
                    val event = Event.upFrom(o.state)!!
                    o.state = event.targetState
                    o.observer.onStateChanged(owner, event)
                }
            }
        } while (resync)
        syncing = false
    }
}
