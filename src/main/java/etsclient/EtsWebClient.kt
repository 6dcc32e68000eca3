package etsclient

import etsconfig.EtsConfig
import etstracker.EtsTracker
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import logging.Logger2

/**
 * The events server's web client: each ETS config (ConsentActionLambda case 8) makes its tracker
 * while ETS is enabled and resets the server's availability.
 */
class EtsWebClient(val name: String, val deps: Any?, val logger: Logger2) {
    var config = EtsConfig()
    var tracker: EtsTracker? = null

    /** When the server last failed, if it did since the last reset. */
    val serverTimer = ServerTimer()

    /** Whether the server takes requests, then each change. */
    val availability = Availability()

    /** 1 while the server is taken as available. */
    val serverState = AtomicInteger(1)

    class ServerTimer {
        @Volatile
        var failedAt: Long? = null
            private set

        fun reset(time: Long?) {
            failedAt = time
        }
    }

    class Availability {
        val changes: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

        fun emit(available: Boolean) = changes.onNext(available)
    }
}
