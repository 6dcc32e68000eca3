/*
 * Asks the consent server for the region, stores it in the repository, sets the GDPR-applies flag
 * from it and marks this run's state Resolved. Requests start from the triggers merged in the init
 * block and run on a background coroutine scope. Each answer goes through resolve. A failure there
 * is only logged and leaves the state Pending, so the next reconnect sends another request.
 */
package applies

import app.consent.GdprSettings
import consentlog.LoggingConfig
import identification.Identification
import io.reactivex.Observable
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import session.SessionTracker

/**
 * The user's region: asked from the consent server at each session start, kept for the runs
 * between; it sets IABTCF_gdprApplies.
 */
class AppliesProvider(
    sessionTracker: SessionTracker,
    private val repo: ApplicableRepo,
    private val gdprSettings: GdprSettings,
    private val identification: Identification,
    private val connectionSource: ConnectionSource
) {
    /**
     * Starts Pending on every run, even when a region is already stored. Only a successful answer
     * changes it.
     */
    private val state = MutableStateFlow<AppliesState>(AppliesState.Pending)

    val appliesState: StateFlow<AppliesState> = state

    val region: Region get() = repo.region.get()

    /** The region, then each change. */
    val regionSource: Observable<Region> = repo.region.asObservable().distinctUntilChanged()

    /** Each change of the region. */
    val regionChanges: Observable<Region> = regionSource.skip(1)

    /**
     * Session changes are reduced to the distinct ids of entries with state 101, so a repeated id
     * starts no new request. The connection flow's first value is its current one, and it is
     * dropped so that only later changes count.
     */
    init {
        // At each session start, and when the device is back online before any answer came.
        merge(
            sessionTracker.sessionChanges().filter { it.state == 101 }.map { it.id }.distinctUntilChanged(),
            connectionSource.connectionFlow.drop(1).filter { it && state.value == AppliesState.Pending }
        ).onEach { resolve() }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    private fun resolve() {
        // A non-2xx answer, a body that is not JSON or one without a region string all end in the
        // error branch. An unrecognized region string becomes UNKNOWN instead.
        connectionSource.get("/consent/applies", mapOf("installation_id" to identification.installationIdManager.getInstallationId()))
            .map { Region.fromApiValue(JSONObject(it).getString("region")) }
            .subscribe({ region ->
                repo.region.set(region)
                // Written as 1 for EU and 0 for every other region, UNKNOWN included.
                gdprSettings.getGdprApplies().set(if (region.isApplied) 1 else 0)
                state.value = AppliesState.Resolved(region)
            }, { error ->
                val log = LoggingConfig.log
                // A failure leaves the stored region and the Pending state unchanged.
                if (log.isEnabled) log.logger.log(Level.WARNING, "[AppliesProvider] region request failed: ${error.message}")
            })
    }
}
