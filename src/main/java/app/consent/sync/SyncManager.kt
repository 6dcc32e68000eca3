package app.consent.sync

import app.consent.GdprConsentSettingsImpl
import app.device.DeviceInfo2
import app.utils.ConsentSnapshot
import applies.AppliesProvider
import consentlog.LoggingConfig
import identification.Identification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import lat.LatProvider
import option.Option
import session.SessionTracker
import subscription.EventSubscription

/**
 * Sends the consents to the consent server and applies the IAB keys it answers with: at session
 * start while a sync is due, and when a consent changes.
 */
class SyncManager(
    val settings: SyncRepo,
    val gdprRepo: GdprConsentSettingsImpl,
    val consentModeProvider: LatProvider,
    val adSettings: AppliesProvider,
    val consentState: consent.ConsentManager,
    sessionTracker: SessionTracker,
    val identification: Identification,
    val clock: DeviceInfo2,
    val api: SyncApi,
    val analytics: EventSubscription
) {
    init {
        FilteredSyncFlow(sessionTracker.sessionChanges().map { it.state }, this)
            .onEach(ShouldSyncOnSessionStart())
            .onEach { sync() }
            .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Default))

        val gdpr = consentState.gdprConsentStore
        Observable.merge(gdpr.stateChanges, consentState.adsConsentStore.stateChanges, consentState.gdprAnalyticsList.stateChanges)
            .map { ConsentSnapshot(gdpr.getState(), gdpr.buildConsentStatus(), consentState.adsConsentStore.getState(), consentState.gdprAnalyticsList.getAnalyticsListStateInfo()) }
            .distinctUntilChanged(ConsentChangeComparator(this))
            .subscribe {
                settings.syncEnabled().set(true)
                sync()
            }

        // A consent given in the flow is synced once the flow has finished.
        consentState.nextStepSubject.filter { it == consent.ConsentStep.FINISH }
            .subscribe { if (settings.syncEnabled().get()) sync() }
    }

    fun sync() {
        Single.fromCallable { SyncRequestMapper(this, 0)(Unit) as Option<*> }
            .subscribeOn(Schedulers.io())
            .filter(SyncPredicate(this))
            .flatMapSingleElement(SyncMapper(this))
            .subscribe(SyncHandler(this), SyncCallback(this))
    }

    companion object {
        /** A time as the server takes it: ISO 8601 in UTC; -1 (never) as the epoch. */
        fun format(time: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(maxOf(time, 0L)))
    }
}

internal typealias SyncManagerImpl = SyncManager

/** Only a request that was made is sent. */
class SyncPredicate(private val manager: SyncManager) : (Any?) -> Boolean {
    override fun invoke(request: Any?): Boolean = request is option.Some<*>
}

/** Sends the request; the answer's consent_ads. */
class SyncMapper(private val manager: SyncManager) : (Any?) -> Single<Map<String, Any>> {
    override fun invoke(request: Any?): Single<Map<String, Any>> =
        manager.api.sync((request as option.Some<*>).value as com.lorrafen.consent2.sync.dto.SyncRequest)
}

/**
 * Applies the server's consent_ads: its IAB keys, then the TCF and US privacy strings from its
 * GPP sections. Nothing is due after it.
 */
class SyncHandler(private val manager: SyncManager) : (Any?) -> Unit {
    override fun invoke(consentAds: Any?) {
        @Suppress("UNCHECKED_CAST")
        val values = consentAds as Map<String, Any>
        val settings = manager.gdprRepo
        settings.putPreferences(values)
        if ("IABGPP_HDR_GppString" in values || "IABGPP_GppSID" in values) {
            val gdpr = manager.consentState.gdprConsentStore
            runCatching { app.consent.GdprConsentManager.parseVendorMap(settings.getGppString(), settings.getGppSid()) }
                .onSuccess { sections -> sections.forEach { (id, section) -> gdpr.keyMapping[id]?.let { gdpr.saveKeyValue(it, section) } } }
                .onFailure { SyncCallback(manager)(it) }
        }
        manager.settings.syncEnabled().set(false)
    }
}

/** A failed sync is logged and stays due. */
class SyncCallback(private val manager: SyncManager) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        val log = LoggingConfig.log
        if (log.isEnabled) log.logger.log(Level.WARNING, "[Sync] failed: ${(error as Throwable).message}")
    }
}
