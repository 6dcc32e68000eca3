/*
 * Loads the ads partner list from the consent server, then the vendor list in the locale's first
 * language. It stores the vendor list's facts in settings and publishes the list through a
 * BehaviorSubject. A load starts on a locale change, when the region reports isApplied, or on the
 * first subscription to observe while no list is held. An atomic flag drops any request made while
 * a load runs. A partner list whose version differs from the stored one is also emitted on
 * adsPartnerListChanges.
 */
package vendorlist

import adspartner.AdsPartnerListInfo
import adspartners.AdsPartnerListSettings
import android.content.Context
import app.consent2.EPrivacyConsentSettings
import applies.AppliesProvider
import applies.ConnectionSource
import consentlog.LoggingConfig
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import org.json.JSONObject

/**
 * The vendor list in the device's language and the ads partner list, from the consent server:
 * loaded when first asked for or when GDPR applies, again when the locale changes.
 */
class VendorListSource(
    localeChanges: Observable<Unit>,
    private val settings: VendorListSettings,
    private val partnerSettings: AdsPartnerListSettings,
    privacySettings: EPrivacyConsentSettings,
    private val context: Context,
    appliesProvider: AppliesProvider,
    private val connectionSource: ConnectionSource
) {
    /**
     * Replays the latest list to new subscribers. It stays empty until a load succeeds.
     */
    private val vendorList = BehaviorSubject.create<VendorListData>()
    private val partnerListChanges = PublishSubject.create<List<AdsPartnerListInfo>>()
    /**
     * True while a load runs. doFinally clears it after success or error.
     */
    private val loading = AtomicBoolean()

    /** Each partner list of a version the partner consents weren't migrated to. */
    val adsPartnerListChanges: Observable<List<AdsPartnerListInfo>> = partnerListChanges

    /**
     * Both triggers go through refresh, so they share its single-load guard.
     */
    init {
        localeChanges.subscribe { refresh() }
        appliesProvider.regionSource.filter { it.isApplied }.subscribe { refresh() }
    }

    /** Each vendor list as it is loaded, without loading one. */
    val loaded: Observable<VendorListData> = vendorList.hide()

    /** The vendor list, then each one loaded later. */
    fun observe(): Observable<VendorListData> = vendorList.doOnSubscribe { if (!vendorList.hasValue()) refresh() }

    /**
     * Waits for the held list, or for the first load if none is held yet.
     */
    fun vendorList(): Single<VendorListData> = observe().firstOrError()

    fun refresh() {
        // A call made while a load runs returns at once and is not queued, so a locale change
        // during a load can leave the older language's list.
        if (!loading.compareAndSet(false, true)) return
        val language = context.resources.configuration.locales[0].language
        // Saved before the request, so it is kept even when the load fails.
        settings.getVendorListRequestedLanguage().set(language)
        // The vendor list is requested only after the partner list has been fetched and handled. A
        // failed request or bad partner JSON skips it and ends in the warning below.
        connectionSource.get("/consent/partners", emptyMap())
            .doOnSuccess { onPartners(JSONObject(it)) }
            .flatMap { connectionSource.get("/consent/vendor-list", mapOf("language" to language)) }
            .map { VendorListParser.parse(it, language) }
            .doFinally { loading.set(false) }
            .subscribe({ list ->
                settings.getVendorListVersion().set(list.version)
                // The settings are written before the list is emitted, so subscribers that read
                // them see the new values.
                settings.getVendorListSpecification().set(list.specification)
                settings.getVendorListLanguage().set(list.language)
                settings.getVendorsCount().set(list.vendors.size)
                vendorList.onNext(list)
            }, { error ->
                val log = LoggingConfig.log
                // Only the error's message is logged, and only when logging is enabled.
                if (log.isEnabled) log.logger.log(Level.WARNING, "[VendorListSource] lists not loaded: ${error.message}")
            })
    }

    /**
     * Stores every partner list it receives. A change is emitted only when the version differs
     * from the stored one, and that version is saved after emitting.
     */
    private fun onPartners(json: JSONObject) {
        val array = json.getJSONArray("partners")
        val partners = (0 until array.length()).map { i ->
            val partner = array.getJSONObject(i)
            val names = partner.optJSONArray("alternativeNames")
            // A partner without alternativeNames gets an empty list.
            AdsPartnerListInfo(partner.getString("name"), partner.getInt("vendorId"), (0 until (names?.length() ?: 0)).map { names!!.getString(it) })
        }
        partnerSettings.getAdsPartnerList().set(partners)
        val version = json.getInt("version")
        if (version != partnerSettings.getAdsPartnerListVersion().get()) {
            partnerListChanges.onNext(partners)
            partnerSettings.getAdsPartnerListVersion().set(version)
        }
    }
}
