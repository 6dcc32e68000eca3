package sender

import config.ConfigManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Whether the events server takes requests: after a server error it does not, for one batch
 * interval.
 */
class ServerAvailability(private val config: ConfigManager) {

    private val available = BehaviorSubject.createDefault(true)

    /** Each change. */
    val changes: Observable<Boolean> = available.distinctUntilChanged().skip(1)

    fun isAvailable(): Boolean = available.value!!

    @Synchronized
    fun onServerError() {
        if (!isAvailable()) return
        available.onNext(false)
        Completable.timer(config.current().batchIntervalSeconds, TimeUnit.SECONDS)
            .subscribe { available.onNext(true) }
    }
}
