/*
 * Builds an analytics pipeline when constructed and forwards every tracked event to it. The init
 * block gathers shared singletons for config, consent, identification, push token, lifecycle and
 * device info. It wraps them in per-instance helpers, registers two params on Analytics and opens
 * the Room event-count database. It then wires all of this into one EventProcessor. track hands
 * each event straight to that processor. dispatcher is assigned last in init, so no event can
 * arrive before the whole pipeline exists.
 */
package analytics

import android.content.Context
import androidx.room.Room
import app.compat.LocaleUtils
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import com.lorrafen.fcm.FcmTokenManager
import consent.ConsentManager
import app.device.DeviceInfo
import eventinfo.EventInfoProvider
import identification.Identification
import kotlinx.coroutines.SupervisorJob
import lifecycle.LifecycleModule
import mltracking.EventsCountRepository
import mltracking.MlEventsTracker
import prefs.AnalyticsPreferences
import processing.EventProcessor
import config2.Config
import serverconfig.ServerConfig
import singleton.SingletonHolder
import timing.TimeProvider
import tracking.AppEventTracker

/**
 * Sdk module singleton instance.
 *
 */
class AnalyticsTracker(context: Context) : EventListener2 {

    /**
     * getInstance comes from SingletonHolder, which is built with AnalyticsFactoryRef.FACTORY;
     * that factory calls this constructor with the given Context.
     */
    companion object : SingletonHolder<AnalyticsTracker, Context>(AnalyticsFactoryRef.FACTORY)

    val dispatcher: EventProcessor

    /** The analytics controller. */
    val controller: EventProcessor get() = dispatcher

    init {
        val remoteConfig = Config.getInstance()
        val consent = ConsentManager.getInstance()
        val identification = Identification.getInstance()
        val fcm = FcmTokenManager.holder.getInstance(context)
        val appLifecycle = LifecycleModule.getInstance()
        val deviceInfo = DeviceInfo.getInstance(context)
        val serverConfig = ServerConfig(context)
        val preferences = AnalyticsPreferences(context)
        val eventInfo = EventInfoProvider(
            context,
            appLifecycle.activityTracker,
            identification,
            preferences,
            deviceInfo
        )
        val appEvents = AppEventTracker(
            context,
            deviceInfo,
            consent,
            appLifecycle.activityTracker,
            identification
        )
        val analytics = Analytics
        // Handed to EventProcessor; as a SupervisorJob, a failing child does not cancel its
        // sibling jobs.
        val v2 = SupervisorJob()
        // Registers the device_type and installer params on Analytics while the tracker is being
        // constructed.
        analytics.addParam(context.getString(2131951786), "device_type")
        analytics.addParam(LocaleUtils.getAttribution(context), "installer")

        // Each constructed tracker builds its own Room database handle for this file; only the DAO
        // is kept, and it feeds the count repository below.
        val eventsCountDao = Room.databaseBuilder(
            context,
            EventsCountDatabase::class.java,
            "easy_analytics_events_count.db"
        ).build().eventsCountDao()
        val timeProvider = TimeProvider()
        val countRepository = EventsCountRepository(eventsCountDao, timeProvider)
        val mlTracker = MlEventsTracker(remoteConfig, eventInfo, countRepository)
        val sessionTracker = appLifecycle.sessionTracker

        dispatcher = EventProcessor(
            context,
            remoteConfig,
            consent,
            fcm,
            sessionTracker,
            eventInfo,
            appEvents,
            v2,
            mlTracker,
            serverConfig
        )
    }

    override fun track(event: AnalyticsEvent) {
        dispatcher.process(event)
    }
}
