package interstitialrules

import coroutines.AdsScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import session.SessionTracker

/**
 * No interstitial within [delayMillis] (as the config has it now) of a session's start;
 * [deviceClock] is the device's uptime in milliseconds.
 */
internal class InterstitialSessionRule(
    private val delayMillis: () -> Long,
    private val deviceClock: () -> Long,
    sessionTracker: SessionTracker,
) {

    @Volatile
    private var sessionStart = deviceClock()

    init {
        sessionTracker.sessionChanges().map { it.id }.distinctUntilChanged()
            .onEach { sessionStart = deviceClock() }
            .launchIn(AdsScope.scope)
    }

    fun canShow(): Boolean = deviceClock() - sessionStart >= delayMillis()
}
