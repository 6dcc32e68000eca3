/*
 * Takes analytics events and queues them in a UnicastSubject until the remote config first yields
 * its A/B groups. From then on, each event is handled on an io thread: it gets the shared params,
 * is counted for ML tracking and goes to each enabled adapter its info targets. Changes to the
 * GDPR analytics list or the region re-run applyConfig, which pushes a fresh ConsentState to every
 * adapter. The lock keeps these consent updates from interleaving with the per-event choice of
 * enabled adapters.
 */
package processing

import abtest.AbGroupStartCollector
import abtest.AbGroupStorageHolder
import abtest.AbGroupsEventParams
import abtest.AbGroupsInfoCollector
import ads.adjust.AdjustAdapter
import ads.attribution.AdjustAttributionStore
import analytics.AnalyticsAdapter
import analytics.AnalyticsLogger
import analytics.AttributionProvider
import analytics.FacebookAdapter
import analytics.FirebaseAdapter
import app.modules.ets.EtsAdapter
import app.modules.ets.EtsModule
import android.content.Context
import android.os.Bundle
import app.analytics.events.CompositeEventListener
import app.analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.RevenueEvent
import com.lorrafen.fcm.FcmTokenManager
import config.dto.ConfigDto
import config2.ConfigMapper
import config2.ConfigService
import consent.ConsentManager
import eventinfo.EventInfoProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.UnicastSubject
import java.util.EnumMap
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.LifecycleModule
import mltracking.MlEventsTracker
import prefs.AbTestPreferences
import privacy.consent.ConsentState
import sender.EventSender
import serverconfig.ServerConfig
import session.SessionTracker
import tracking.AppEventTracker

/**
 * The analytics controller: each event of the bus gets the params every event carries and goes to
 * the services it is meant for, as far as the user's consent allows.
 */
class EventProcessor(
    context: Context,
    remoteConfig: ConfigService,
    val consent: ConsentManager,
    fcm: FcmTokenManager,
    sessionTracker: SessionTracker,
    val eventInfo: EventInfoProvider,
    val appEvents: AppEventTracker,
    job: Job,
    private val mlTracker: MlEventsTracker,
    val serverConfig: ServerConfig,
) {
    /**
     * Held by applyConfig while it updates the adapters' consent, and by send while it picks the
     * enabled adapters.
     */
    val lock = ReentrantLock()

    /** Params of the events of one service. */
    val bundles: MutableMap<AttributionProvider, Bundle> = EnumMap(AttributionProvider::class.java)

    /**
     * Each adapter is initialized in init before any consent is applied to it.
     */
    val adapters: List<AnalyticsAdapter> = listOf(
        AdjustAdapter(context, fcm, LifecycleModule.getInstance().activityTracker, AdjustAttributionStore(context)),
        FirebaseAdapter(context),
        FacebookAdapter(context),
        EtsAdapter(EtsModule.getInstance(context)),
    )

    val etsSender: EventSender get() = EtsModule.getInstance().sender

    private val abGroups = AbGroupsEventParams()
    /**
     * Fills each event's builder from abGroups, which abInfo updates from every set of groups the
     * config yields.
     */
    private val eventParams = CompositeEventListener(setOf<EventListener2>(abGroups))

    /** Events wait here until the A/B groups are known, then go out in order. */
    val events: UnicastSubject<AnalyticsEvent> = UnicastSubject.create()

    init {
        // Adapters must be initialized before applyConfig hands them consent.
        adapters.forEach { it.initialize() }
        applyConfig(this, consentState())
        // Every change recomputes the whole ConsentState instead of patching it.
        consent.gdprAnalyticsList.stateChanges.subscribe { applyConfig(this, consentState()) }
        consent.regionManager.regionChanges.subscribe { applyConfig(this, consentState()) }

        val abStart = AbGroupStartCollector(AbGroupStorageHolder(AbTestPreferences(context)))
        val abInfo = AbGroupsInfoCollector(abGroups)
        remoteConfig.addCallback(abStart.applied)
        // A UnicastSubject accepts a single observer, so this flag ensures the stream is
        // subscribed only on the first groups emission; later emissions only update the groups.
        var sending = false
        remoteConfig.observeConfig(AbGroups)
            .onEach { groups ->
                abInfo.collect(groups)
                abStart.start(groups)
                if (!sending) {
                    sending = true
                    // Events buffered since startup are replayed in order, one at a time, on io
                    // threads.
                    events.observeOn(Schedulers.io()).subscribe(::send)
                }
            }
            .launchIn(CoroutineScope(job + Dispatchers.IO))
    }

    fun process(event: AnalyticsEvent) {
        events.onNext(event)
    }

    private fun send(event: AnalyticsEvent) {
        // A fresh builder per event collects the common params, which are then merged into the
        // event's own data.
        val params = AnalyticsEvent.Builder(event.name)
        eventParams.onEvent(params)
        event.data.putAll(params.bundle)
        // Counted before any adapter filter, so the ML counts include events that no service
        // receives.
        mlTracker.track(event)

        val info = event.info
        // A snapshot of the enabled adapters is taken under the lock; the sends themselves run
        // outside it.
        for (adapter in lock.withLock { adapters.filter { it.isEnabled } }) {
            // Revenue goes through the service's revenue call; the other events must suit the service.
            if (!info.goesTo(adapter.id) || (event !is RevenueEvent && !adapter.validateEvent(event))) continue
            if (AnalyticsLogger.isEnabled) {
                AnalyticsLogger.logger.log(Level.FINE, "Sending event ${event.name} to ${adapter.id}")
            }
            if (event is RevenueEvent) adapter.sendRevenueEvent(event, info) else adapter.sendEvent(event, info)
        }
    }

    /** The analytics consent: stored where ePrivacy applies, else every service allowed. */
    private fun consentState() = ConsentState(
        consent.regionManager.region,
        AttributionProvider.values().associateWith { provider ->
            consent.gdprAnalyticsList.analyticsListRepository.analyticsData
                .filter { it.id == provider.value }
                .all { consent.gdprAnalyticsList.isAnalyticsDataAllowed(it) }
        },
    )

    /** The A/B groups of the config: test name to group. */
    private object AbGroups : ConfigMapper<Map<String, String>> {
        // Tests that lack a name or a group are dropped, and a repeated name keeps its last group,
        // as toMap does: a then b for one name gives b.
        override fun map(dto: ConfigDto?): Map<String, String> = dto?.abTests.orEmpty()
            .mapNotNull { test -> test.name?.let { name -> test.group?.let { name to it } } }
            .toMap()
    }

    companion object {
        /** Each service follows its consent. */
        fun applyConfig(controller: EventProcessor, consent: ConsentState) {
            // Serializes consent updates from init and from both subscriptions against the adapter
            // snapshot taken in send.
            controller.lock.withLock {
                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.CONFIG, "Analytics consent: $consent")
                }
                controller.adapters.forEach { it.updateConsent(consent) }
            }
        }
    }
}
