/*
 * Wires up the event tracking service. It builds a Room-backed event store, the sender to the
 * events server, the registrar that takes events, and the batch, clean-up and immediate-event
 * controllers that share these objects. Consent changes switch the sender on and off. A separate
 * stream loads server-defined events whenever the remote config turns them on. Properties are
 * built in declaration order, so each one may use only the properties above it.
 */
package app.modules.ets

import analytics.Analytics
import analytics.ets.BatchSendResultHandler
import analytics.ets.CleanUpOutdatedEventControllerImpl
import analytics.ets.EtsEnabledCheck
import analytics.ets.EventBatchController
import analytics.ets.EventMapperFunction
import analytics.ets.EventRegistrar
import analytics.ets.ImmediateEventController
import android.content.Context
import android.content.pm.PackageManager
import androidx.room.Room
import app.core.SdkContext
import app.core.ServerEventsErrorHandler
import app.events.batch.EventDatabase
import com.lorrafen.analytics.event.AnalyticsEvent
import config.ConfigManager
import config.dto.ConfigDto
import config2.Config
import config2.ConfigMapper
import connection.ConnectionManager
import consent.ConsentManager
import dto.ServerEventsDto
import events.EventStore
import identification.Identification
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.asObservable
import lifecycle.LifecycleModule
import sender.EtsClient
import sender.EventSender
import singleton.SingletonHolder
import ui.SdkParams

/**
 * The event tracking service: the analytics events for ETS (from EtsAdapter) are stored while the
 * config enables ETS and the consent allows it, and sent to the events server in batches or, when
 * immediate, at once. Also loads the server-defined events onto the bus.
 */
class EtsModule private constructor(context: Context) {

    private val consent = EtsConsent(ConsentManager.getInstance())

    private val logger = EtsTrackerModule.logger
    private val connection = ConnectionManager.getInstance(context)
    private val lifecycle = LifecycleModule.getInstance()
    private val remoteConfig = Config.getInstance(context)

    val config = ConfigManager(remoteConfig)
    /**
     * Room opens the file easy_analytics_events.db on its first query, not here.
     */
    val store = EventStore(
        Room.databaseBuilder(context, EventDatabase::class.java, "easy_analytics_events.db").build().eventDao()
    )
    val sender = EventSender(store, EtsClient(context, connection.client, connection.connectionFlow, config), logger)
    /**
     * The registrar takes the sender and the consent, so it must stay below both.
     */
    val registrar = EventRegistrar(config, consent, sender, emptyList(), logger)
    val batchController = EventBatchController(
        config,
        lifecycle.applicationTracker,
        store,
        lifecycle.sessionTracker,
        sender,
        Identification.getInstance(),
        logger
    )
    val cleanUpController = CleanUpOutdatedEventControllerImpl(config, lifecycle.sessionTracker, store, Clock.systemUTC(), logger)
    /**
     * Building the module throws when the manifest lacks the
     * com.lorrafen.analytics.SERVER_EVENTS_URL meta-data.
     */
    private val sdkContext = SdkContext(context, SdkParams(connection.client, setting(context, "com.lorrafen.analytics.SERVER_EVENTS_URL")))

    init {
        // The first consent state and every later change set whether the sender is enabled.
        consent.state().map(EtsEnabledCheck).subscribe(sender::setEnabled)
        // Its start reads the database.
        Completable.fromAction { ImmediateEventController({ registrar.state }, registrar, sender, logger) }
            .subscribeOn(Schedulers.io())
            .subscribe()
        // This is called last, after sdkContext is set, because the load uses it.
        loadServerEvents()
    }

    /** Each time the config enables them, the server-defined events go onto the bus. */
    private fun loadServerEvents() {
        val enabled = remoteConfig.observeConfig(object : ConfigMapper<Boolean> {
            // A missing config or section counts as disabled.
            override fun map(dto: ConfigDto?): Boolean = dto?.analytics?.serverEvents?.isEnabled == true
        }).asObservable(Dispatchers.IO)
        // distinctUntilChanged followed by filter starts one load for each switch to enabled. For
        // example, the values true, true, false, true give two loads. A failed load goes to
        // ServerEventsErrorHandler and then completes empty, so the stream keeps waiting for the
        // next switch.
        @Suppress("UNCHECKED_CAST")
        val load = enabled.distinctUntilChanged().filter { it }.flatMapMaybe { isEnabled ->
            (BatchSendResultHandler(sdkContext, 3)(isEnabled) as Single<ServerEventsDto>)
                .map { EventMapperFunction(sdkContext, 1)(it) as List<AnalyticsEvent> }
                .doOnError(ServerEventsErrorHandler)
                .onErrorComplete()
        }
        // Each loaded event is registered with Analytics, and the subscription is added to the
        // holder's loads.
        sdkContext.holder.loads.add(load.subscribe { events -> events.forEach(Analytics::registerEvent) })
    }

    /**
     * The constructor is private, so an instance is made only through this companion, which hands
     * the constructor to SingletonHolder.
     */
    companion object : SingletonHolder<EtsModule, Context>(::EtsModule) {
        /**
         * error() throws IllegalStateException when the key is absent from the meta-data.
         */
        private fun setting(context: Context, name: String): String = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString(name) ?: error("Meta-data $name is missing")
    }
}
