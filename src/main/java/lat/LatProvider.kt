package lat

import consentlog.LoggingConfig
import identification.Identification
import io.reactivex.Observable
import java.util.logging.Level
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
    private val config: LatConfig,
    private val identification: Identification
) {
    /** The flag, then each change. */
    val latSource: Observable<Boolean> = config.latEnabledFlow.asObservable().distinctUntilChanged()

    init {
        applicationTracker.stateChanges(false)
            .filter { it == ApplicationTracker.FOREGROUND }
            .onEach { refreshLat() }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    /** The user limits ad tracking. */
    fun isOptedOut(): Boolean = config.latEnabledFlow.get()

    fun refreshLat() {
        identification.limitAdTracking.subscribe({ config.latEnabledFlow.set(it) }, { error ->
            val log = LoggingConfig.log
            if (log.isEnabled) log.logger.log(Level.WARNING, "[LatProvider] Error on LAT refresh: ${error.message}")
        })
    }
}
