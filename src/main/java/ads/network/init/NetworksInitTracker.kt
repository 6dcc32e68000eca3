/*
 * Keeps process-wide records of ad network initialization: which networks are initialized, a
 * stream announcing each new one, and per-network success counts. Success and failure timings go
 * out as analytics events through a lazily created AdInitAnalytics, but only for networks in
 * enabledNetworks. Marking a network initialized does not depend on that filter. initCompletable
 * combines the set with the notifier, so callers complete whether they subscribe before or after
 * the network is marked.
 */
package ads.network.init

import analytics.Analytics
import analytics.EventListener2
import com.lorrafen.ads.AdNetwork
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import u4.NetworksLogSettings
import java.util.EnumMap
import java.util.logging.Level

/**
 * A small internal utility to track initialization of all possible ad networks.
 */
object NetworksInitTracker {

    val initializedNetworks: MutableSet<AdNetwork> = mutableSetOf()

    val initNotifier: PublishSubject<AdNetwork> = PublishSubject.create()

    /**
     * Networks whose init results are reported to analytics.
     */
    var enabledNetworks: Set<AdNetwork> = emptySet()

    /**
     * Counts successful inits per network for the life of the process; the code here only ever
     * increments it.
     */
    private val initCounts: MutableMap<AdNetwork, Int> = EnumMap(AdNetwork::class.java)

    /**
     * Analytics.instance is resolved on the first report, not when this object loads.
     */
    private val analyticsInstance: Lazy<EventListener2> = lazy { Analytics.instance }
    private val reporter = lazy { AdInitAnalytics(analyticsInstance.value) }

    fun trackInitError(adNetwork: AdNetwork, startTime: Long, endTime: Long, issue: String?) {
        trackInitErrorOfType(adNetwork, startTime, endTime, issue, 1)
    }

    fun trackInitErrorOfType(adNetwork: AdNetwork, startTime: Long, endTime: Long, issue: String?,
                             initType: Int
    ) {
        // Failures for networks outside enabledNetworks are dropped without any report.
        if (adNetwork !in enabledNetworks) {
            return
        }
        reporter.value.sendInitEvent(adNetwork, startTime, endTime - startTime, false, initType, issue)
    }

    fun trackInit(adNetwork: AdNetwork, startTime: Long, endTime: Long) {
        trackInitWithCount(adNetwork, startTime, endTime, 1)
    }

    fun trackInitWithCount(adNetwork: AdNetwork, startTime: Long, endTime: Long, initType: Int) {
        if (adNetwork !in enabledNetworks) {
            return
        }
        // The running count travels in the issue field: the first success for a network sends "1",
        // and the third sends "3".
        val count: Int = initCounts[adNetwork] ?: 0
        val newCount: Int = count + 1
        initCounts[adNetwork] = newCount
        reporter.value.sendInitEvent(
            adNetwork,
            startTime,
            endTime - startTime,
            true,
            initType,
            "$newCount"
        )
    }

    /** Completes once [adNetwork] is initialized: at once if it already is. */
    fun initCompletable(adNetwork: AdNetwork): Completable = Completable.defer {
        // Defer rechecks the set at each subscription; PublishSubject does not replay, so the set
        // covers networks marked before subscribing.
        if (adNetwork in initializedNetworks) {
            Completable.complete()
        } else {
            initNotifier.filter { it == adNetwork }.firstElement().ignoreElement()
        }
    }

    fun trackMaxAdapterInit(adNetwork: AdNetwork) {
        markInitialized(adNetwork, "Max Adapter")
    }

    fun markInitialized(adNetwork: AdNetwork, source: String) {
        // Repeat marks are ignored, so this method emits each network at most once.
        if (initializedNetworks.contains(adNetwork)) {
            return
        }
        val log = NetworksLogSettings.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[NetworksInitTracker] $adNetwork initialized by $source")
        }
        // Added to the set before emitting, so a subscriber reacting to the emission already sees
        // the network as initialized.
        initializedNetworks.add(adNetwork)
        initNotifier.onNext(adNetwork)
    }
}
