package analytics

import android.content.Context
import androidx.room.Room
import appinfo.InstallerInfo
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import com.lorrafen.fcm.FcmManager
import consent.ConsentManager
import device.DeviceInfo
import eventinfo.EventInfoProvider
import identification.IdentificationModule
import ju.v2_2
import lifecycle.LifecycleModule
import mltracking.EventsCountRepository
import mltracking.MlEventsTracker
import prefs.AnalyticsPreferences
import processing.EventProcessor
import remoteconfig.RemoteConfigModule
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
     * Instances come through this companion, which is built with AnalyticsFactoryRef.FACTORY as
     * the constructor.
     */
    companion object : SingletonHolder<AnalyticsTracker, Context>(AnalyticsFactoryRef.FACTORY)

    val dispatcher: EventProcessor

    /**
     * The collaborators are built first because EventProcessor takes them all as constructor
     * arguments.
     */
    init {
        val remoteConfig = RemoteConfigModule.getInstance()
        val consent = ConsentManager.getInstance()
        val identification = IdentificationModule.getInstance()
        val fcm = FcmManager.getInstance()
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
        val v2 = v2_2()
        // Adds the resource string and the installer name as common parameters named device_type
        // and installer.
        analytics.addParam(context.getString(2131951786), "device_type")
        analytics.addParam(InstallerInfo.getInstaller(context), "installer")

        // Room opens the event-count database under this file name; a different name would point
        // the counters at a new, empty file.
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

    /**
     * Every tracked event is handed to the dispatcher unchanged.
     */
    override fun track(event: Event) {
        dispatcher.process(event)
    }
}
