/*
 * A process-wide event bus for analytics. registerEvent adds the shared global values, a running
 * sequence number and the current session id to each event's bundle, then pushes the event into a
 * replay subject that keeps the last 50 events. Listeners attached through subscribe receive
 * events on the RxJava computation scheduler, and a new listener first gets up to 50 earlier
 * events. putData and removeData change the global bundle under the same lock that registerEvent
 * uses, so each event sees the global values as they stood at one moment. Revenue data becomes an
 * event only when it is real-time revenue.
 */
package analytics

import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.RevenueEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import lifecycle.LifecycleModule
import logs.LoggerHolder
import revenue.EventInfo
import revenue.RevenueData
import revenue.RevenueInfo

object Analytics :
    RevenueTracker,
    EventParamsListener,
    EventListener2 {

    @JvmField
    internal var sdkInstance: AnalyticsTracker? = null

    @JvmField
    internal var mediationHolder: AnalyticsTracker? = null

    @JvmField
    internal val sessionTracker = LifecycleModule.getInstance().sessionTracker

    /**
     * Internal events channel.
     */
    private val eventChannel = ReplaySubject.createWithSize<AnalyticsEvent>(50)

    /**
     * Global data for all events
     */
    private val globalData = Bundle()

    /**
     * Sequential number for all tracked events
     */
    private val sequenceNumber = AtomicInteger()

    override fun registerEvent(event: AnalyticsEvent) {
        // Locking on the subject serializes numbering, global-data copying and onNext. Sequence
        // numbers therefore enter the stream in increasing order, and the subject is never fed
        // from two threads at once.
        synchronized(eventChannel) {
            val data = event.data
            // Global values are copied before seq_num and session are written, so a global key
            // with either of those names is overwritten on every event.
            data.putAll(globalData)
            // incrementAndGet starts from zero, so the first registered event gets 1, the next
            // gets 2, and so on.
            data.putInt("seq_num", sequenceNumber.incrementAndGet())
            data.putInt("session", sessionTracker.session.id)

            val log = LoggerHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "Register event $event")
            }
            eventChannel.onNext(event)
        }
    }

    internal suspend fun getMlEvents(): List<AnalyticsEvent> {
        // Returns an empty list when no SDK tracker is set, and also when the sender returns null.
        val tracker = sdkInstance ?: return emptyList()
        return tracker.controller.etsSender.getEvents() ?: emptyList()
    }

    /**
     * Subscribe to events.
     *
     * @param consumer we want to listen analytics events
     */
    fun subscribe(consumer: EventListener2) {
        val onEvent = EventConsumerFunction(consumer)
        // Delivery runs on computation threads, not on the caller's thread.
        eventChannel.observeOn(Schedulers.computation())
            .doOnNext {
                // Each listener failure is caught and logged for that event alone, so one throwing
                // event does not end the stream for this subscriber.
                try {
                    onEvent(it)
                } catch (e: Throwable) {
                    ErrorLogger.instance(e)
                }
            }
            .doOnError { ErrorLogger.instance(it) }
            .subscribe()
    }

    /**
     * Remove key from global data
     */
    fun removeData(key: String) {
        synchronized(eventChannel) {
            globalData.remove(key)
        }
    }

    /**
     * Add data to all the outcoming events.
     * The value is stored as a string.
     *
     * @param key data key
     */
    fun putData(data: Any?, key: String) {
        synchronized(eventChannel) {
            // A null value is stored as the string "null", because Kotlin's Any?.toString()
            // returns that for null.
            globalData.putString(key, data.toString())
        }
    }

    /**
     * Set current mediation
     *
     * @param mediation mediation name
     */
    internal fun setMediation(mediation: String?) {
        // Does nothing until mediationHolder is set. The ETS bundle is created on first use, and a
        // null mediation is stored as "null".
        mediationHolder?.also { tracker ->
            tracker.controller.bundles
                .getOrPut(AttributionProvider.ETS) { Bundle() }
                .putString("mediation", mediation.toString())
        }
    }

    /**
     * Record revenue as analytics event.
     *
     * @param param revenue event
     */
    override fun onParams(param: RevenueData) {
        when (param.type) {
            RevenueInfo.Type.REAL_TIME_REVENUE -> {
                // Real-time revenue is tagged for adjust and registered like any other event.
                // Every other revenue type is only logged and then dropped.
                registerEvent(RevenueEvent(param, EventInfo(setOf("adjust"), null, false, true, false)))
            }
            else -> {
                val log = LoggerHolder.log
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "Only realtime revenue events allowed. Wrong event type: $param")
                }
            }
        }
    }

    /** This bus, for callers that reach it as an instance. */
    val instance: Analytics get() = this

    /**
     * send, sendEvent, track and addParam are aliases that forward to registerEvent or putData
     * without adding anything.
     */
    fun send(event: AnalyticsEvent) = registerEvent(event)

    fun sendEvent(event: AnalyticsEvent) = registerEvent(event)

    override fun track(event: AnalyticsEvent) = registerEvent(event)

    fun addParam(data: Any?, key: String) = putData(data, key)
}
