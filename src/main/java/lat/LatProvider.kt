package lat

import app.consent.ConsentActionLambda
import app.consent.ConsentActionLambda2
import identification.Identification
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.ApplicationTracker

/**
 * The device's limit-ad-tracking flag, read again each time the app comes to the foreground and
 * kept between runs.
 */
class LatProvider(
    applicationTracker: ApplicationTracker,
    val config: LatConfig,
    private val identification: Identification
) {
    /** The stored flag, then each change. */
    val latSource: Observable<Boolean> = config.latEnabledFlow.asObservable().distinctUntilChanged()

    /** The flag as last read: the stored one until a refresh reads the device's. */
    val limitAdTracking = AtomicBoolean(config.latEnabledFlow.get())

    /** A refresh is under way. */
    val refreshing = AtomicBoolean()
    val isLoading: AtomicBoolean get() = refreshing

    init {
        applicationTracker.stateChanges(false)
            .filter { it == ApplicationTracker.FOREGROUND }
            .onEach { refreshLat() }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    /** The user limits ad tracking. */
    fun isOptedOut(): Boolean = limitAdTracking.get()

    /** Reads the device's flag: ConsentActionLambda2 case 3 takes it, ConsentActionLambda case 5 an error. */
    fun refreshLat() {
        if (!refreshing.compareAndSet(false, true)) return
        identification.limitAdTracking.subscribe(ConsentActionLambda2(this, 3)::invoke, ConsentActionLambda(this, 5)::invoke)
    }
}
