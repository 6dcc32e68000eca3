package adloader

import io.reactivex.Completable
import io.reactivex.Observable

/** A mediator's loader as the ad adapters see it: its SDK's state and start, and its loads. */
interface AdLoader2 {
    val adState: Observable<Int>

    /** Emits once a banner has loaded. */
    fun getLoadedState(): Observable<Unit>

    fun initResult(): Completable

    fun events(): Observable<Unit>

    fun isInitialized(): Boolean

    fun isReady(): Boolean
}
