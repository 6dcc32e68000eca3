// Stand-in for lifecycle-livedata's Transformations: distinctUntilChanged.
@file:JvmName("Transformations")

package androidx.lifecycle

/** A LiveData that follows this one while observed, passing on a value only when it differs. */
fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    val source = this
    return object : MutableLiveData<X>() {
        private var first = true
        private val follow = Observer<X> { value ->
            if (first || this.value != value) {
                first = false
                this.value = value
            }
        }

        init {
            if (source.isInitialized) {
                this.value = source.value
                first = false
            }
        }

        override fun onActive() = source.observeForever(follow)

        override fun onInactive() = source.removeObserver(follow)
    }
}
