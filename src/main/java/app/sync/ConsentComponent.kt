/*
 * Builds the consent object graph once, in constructor order, from Android and app-level services.
 * One Gson instance, one ConsentRepositories and one UTC clock are shared by every consent source.
 * Each source (easy consent, GDPR, CCPA, ePrivacy, AGAP) is wired into an InfoModule, a region
 * provider, a ConsentManager and a SyncManager. Later constructors take earlier objects as
 * arguments, so reordering the steps breaks the wiring. The fields expose only the hub, the
 * applies provider, the info module, the manager and a resource provider.
 */
package app.sync

import resources.ResourceProvider
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.analytics.events.CompositeEventListener
import app.consent.GdprConsentManager
import app.consent.sync.SyncApi
import app.consent.sync.SyncManager
import app.consent3.ConsentRepositories
import app.region.RegionConsentProvider
import com.lorrafen.consent2.sync.dto.SyncRequest
import com.lorrafen.consent2.sync.dto.SyncRequestSerializer
import com.google.gson.GsonBuilder
import consent.ConsentManager
import consent.ConsentSettings
import partners.PartnerList as ConsentStatusBuilder
import identification.Identification
import analytics.AnalyticsListRepository as PrivacyStateBuilder
import applies.ConnectionSource as ConnectionStateProvider
import vendorlist.VendorListSource as ConsentStateSource
import io.reactivex.Observable as SingleSource
import localechange.LocaleChangeSource
import io.reactivex.schedulers.Schedulers
import app.consent2.EPrivacyConsentManager
import applies.AppliesProvider
import applies.ConnectionSource
import lifecycle.ActivityTracker
import lifecycle.ApplicationTracker
import lat.LatProvider as ConsentHub
import initializer.ConsentInitializer
import session.SessionTracker
import connection.ConnectionManager
import io.reactivex.internal.operators.observable.ObservableMap as MappedObservable
import subscription.EventSubscription
import agap.AgapSource
import agapstorage.AgapStorage
import app.device.DeviceInfo2
import ccpa.CcpaSource
import easyconsent.EasyConsentSource
import java.time.Clock

/**
 * All work happens in init; the class keeps no reference to its constructor arguments except
 * through the objects it builds.
 */
class ConsentComponent(
    context: Context,
    consent: ConsentSettings,
    connectionManager: ConnectionManager,
    identification: Identification,
    applicationTracker: ApplicationTracker,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    deviceInfoProvider: DeviceInfo2
) {
    /**
     * This is the InfoModule, whose info objects feed the event listeners below; it holds no
     * logger.
     */
    val consentLogger: InfoModule
    val consentManager: ConsentManager
    val consentEngine: ConsentHub
    val appliesProvider: AppliesProvider
    val resourceProvider: ResourceProvider

    init {
        val analytics = Analytics.instance
        // This single system UTC clock is handed to every source that timestamps its state, so
        // they all share one time base.
        val specialPurposeItemData = Clock.systemUTC()
        // serializeNulls keeps null fields in the JSON output. The SyncRequest adapter controls
        // how sync payloads are written. The same Gson goes to both the repositories and SyncApi.
        val gson = GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(SyncRequest::class.java, SyncRequestSerializer())
            .create()
        val consentRepositories = ConsentRepositories(context, gson)
        val initializer = ConsentInitializer(context, consentRepositories)
        // Starts the initializer on the repositories before any repository is handed to a
        // consumer.
        initializer.start()
        // Assigned early because the applies provider's peers, the GDPR manager, the
        // ConsentManager and the SyncManager all receive it.
        consentEngine = ConsentHub(applicationTracker, consentRepositories.latRepo, identification)

        val connectionSource = ConnectionSource(context, connectionManager)

        // Many later sources receive this provider, so it must exist before them.
        appliesProvider =
            AppliesProvider(
                sessionTracker,
                consentRepositories.applicableRepo,
                consentRepositories.gdprRepo,
                identification, connectionSource
            )
        val localeChangeIntentFilter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        // Wraps a locale-change receiver as an Observable and subscribes on the RxJava io
        // scheduler. Each received intent is mapped through IntentReceiverAction.instance, which
        // ignores its argument.
        val localeBroadcastReceiverSource =
            MappedObservable(
                SingleSource.create(
                    LocaleChangeSource(
                        context, localeChangeIntentFilter
                    )
                )
                    .subscribeOn(Schedulers.io()),
                IntentReceiverAction.instance
            )
        // This is a second connection source on the same context and manager, used only by the
        // vendor-list source.
        val connectionStateProvider = ConnectionStateProvider(context, connectionManager)
        // This source combines the locale-change stream, the GDPR and privacy repositories and the
        // applies provider.
        val consentStateSource = ConsentStateSource(
            localeBroadcastReceiverSource,
            consentRepositories.gdprRepoAlias,
            consentRepositories.gdprRepo,
            consentRepositories.privacyRepo,
            context,
            appliesProvider,
            connectionStateProvider
        )
        val consentStatusBuilder = ConsentStatusBuilder(consentRepositories.defaultRepo)
        val privacyStateBuilder = PrivacyStateBuilder(consentRepositories.privacyRepoAlias)

        // Passed both to ePrivacy and to InfoModule, so the easy-consent state is shared between
        // them.
        val easyConsentSource = EasyConsentSource(consentRepositories.easyConsentRepo, specialPurposeItemData)

        // The GDPR manager is built from both GDPR repository handles, the clock, the hub, the
        // vendor-list source and the partner list.
        val gdprSource =
            GdprConsentManager(
                consentRepositories.gdprRepo,
                consentRepositories.gdprRepoAlias,
                specialPurposeItemData,
                appliesProvider,
                this.consentEngine,
                consentStateSource,
                consentStatusBuilder
            )
        val ccpaSource = CcpaSource(consentRepositories.ccpaRepo, appliesProvider, specialPurposeItemData)
        val ePrivacyConsentSource =
            EPrivacyConsentManager(
                consentRepositories.privacyRepo,
                specialPurposeItemData,
                appliesProvider,
                easyConsentSource,
                privacyStateBuilder
            )
        val agapStorage = AgapStorage(context, consentRepositories.agapRepo)
        val agapSource =
            AgapSource(
                specialPurposeItemData,
                consentRepositories.agapRepo,
                consentRepositories.gdprRepo,
                agapStorage,
                ePrivacyConsentSource,
                consentStatusBuilder
            )
        // The info objects are created here from the sources just built; the two listener sets
        // below reuse them.
        consentLogger = InfoModule(this.consentEngine, appliesProvider, easyConsentSource, gdprSource, ccpaSource, agapSource)

        val connectionInfo = consentLogger.connectionInfo
        val deviceInfo = consentLogger.deviceInfo
        val sdkInfo = consentLogger.sdkInfo
        val sessionInfo = consentLogger.sessionInfo
        val gdprInfo = consentLogger.consentInfo
        val ccpaInfo = consentLogger.adInfo

        // This first listener set leaves out sdkInfo and appInfo; sdkInfo is passed to the region
        // provider separately.
        val compositeEventListener = CompositeEventListener(
            setOf(connectionInfo, deviceInfo, sessionInfo, gdprInfo, ccpaInfo)
        )
        val currentRegionProvider =
            RegionConsentProvider(
                compositeEventListener,
                sdkInfo,
                connectionInfo
            )
        // Receives every source plus the trackers and settings. It is the main manager exposed by
        // this component and is also handed to SyncManager.
        consentManager = ConsentManager(
            consentRepositories.consentRepo,
            currentRegionProvider,
            identification,
            easyConsentSource,
            gdprSource,
            ccpaSource,
            ePrivacyConsentSource,
            agapSource,
            appliesProvider,
            this.consentEngine,
            sessionTracker,
            activityTracker,
            consent,
            connectionManager,
        )
        // SyncApi uses the same Gson, so sync requests go through SyncRequestSerializer.
        val apiService = SyncApi(context, connectionManager, gson)
        val appInfo = consentLogger.appInfo
        // The complete set includes all seven info objects, including sdkInfo and appInfo, for the
        // sync event subscription.
        val completeEventListener = CompositeEventListener(
            setOf(connectionInfo, deviceInfo, sdkInfo, sessionInfo, gdprInfo, ccpaInfo, appInfo)
        )
        val eventSubscription = EventSubscription(completeEventListener)

        val syncRepo = consentRepositories.syncRepo
        // Sync is wired after ConsentManager because it takes that manager as an argument.
        val syncManager =
            SyncManager(
                syncRepo,
                consentRepositories.gdprRepo,
                this.consentEngine,
                appliesProvider,
                consentManager,
                sessionTracker,
                identification,
                deviceInfoProvider,
                apiService,
                eventSubscription
            )
        val consentManager = app.consent.ConsentManager(
            this.consentManager,
            gdprSource,
            ePrivacyConsentSource
        )



        // The resource provider depends only on the context and is built last.
        resourceProvider = ResourceProvider(context)

    }
}
