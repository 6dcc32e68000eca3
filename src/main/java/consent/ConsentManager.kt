/*
 * Decides the consent flow's next page from the stored consent states and publishes it on
 * nextStepSubject. Publishing FINISH marks the flow finished in the repo. consentAds builds what
 * ad networks get for the user's region. The constructor registers the one instance that
 * getInstance returns.
 */
package consent

import agap.AgapSource
import app.consent.ConsentStatus as GdprStatus
import app.consent.GdprConsentManager
import app.consent2.EPrivacyConsentManager
import app.region.RegionConsentProvider
import applies.AppliesProvider
import applies.Region
import ccpa.CcpaSource
import connection.ConnectionManager
import easyconsent.EasyConsentSource
import identification.Identification
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import lat.LatProvider
import lifecycle.ActivityTracker
import session.SessionTracker

/**
 * The consent flow: which page comes next (terms, then the ads consent where GDPR applies), and
 * the consents it leads to.
 */
class ConsentManager internal constructor(
    private val repo: ConsentSyncRepo,
    internal val regionProvider: RegionConsentProvider,
    val idProvider: Identification,
    val gdprStateStore: EasyConsentSource,
    val gdprConsentStore: GdprConsentManager,
    val adsConsentStore: CcpaSource,
    val gdprAnalyticsList: EPrivacyConsentManager,
    val agapConsentStore: AgapSource,
    val regionManager: AppliesProvider,
    latProvider: LatProvider,
    sessionTracker: SessionTracker,
    activityTracker: ActivityTracker,
    val settings: ConsentSettings,
    connectionManager: ConnectionManager,
) {
    /**
     * These four getters return the constructor's stores under other names, each the same object.
     */
    val ccpaStore: CcpaSource get() = adsConsentStore
    val preferences: CcpaSource get() = adsConsentStore
    val privacyStore: EPrivacyConsentManager get() = gdprAnalyticsList
    val settingsStore: GdprConsentManager get() = gdprConsentStore

    /**
     * A new subscriber gets the last published step. Nothing is published until requestConsent
     * runs.
     */
    val nextStepSubject: BehaviorSubject<ConsentStep> = BehaviorSubject.create()

    /** Deletes the user's data when the privacy settings page asks. */
    val userDataDeleter: UserDataDeleter = UserDataDeleter.unity

    init {
        // Each construction replaces the instance that getInstance returns.
        instance = this
        // From the first FINISH on, isConsentFlowFinished reads true from the repo.
        nextStepSubject.filter { it == ConsentStep.FINISH }.subscribe { repo.flowFinished.set(true) }
    }

    fun isConsentFlowFinished(): Boolean = repo.flowFinished.get()

    /** Nothing is synced before the first consent flow has ended. */
    fun isColdLaunchPassed(): Boolean = isConsentFlowFinished()

    /** The ads consent page is needed: GDPR applies, or may, and it has no answer yet. */
    fun needsGdprConsent(): Boolean =
        (regionManager.region.isApplied || regionManager.region == Region.UNKNOWN) && gdprConsentStore.getState() == GdprStatus.UNKNOWN

    fun nextStep(): ConsentStep = when {
        // The terms page comes first in every region. For example, with the terms accepted, the
        // region UNKNOWN and the ads consent UNKNOWN, the next step is SHOW_ADS_CONSENT; once the
        // ads consent has an answer, it is FINISH.
        gdprStateStore.getState() != GdprStatus.ACCEPTED -> ConsentStep.SHOW_EASY_CONSENT
        needsGdprConsent() -> ConsentStep.SHOW_ADS_CONSENT
        else -> ConsentStep.FINISH
    }

    fun consentAds(): ConsentAds {
        val region = regionManager.region
        val gdpr = gdprConsentStore.settings
        // With Map plus, an entry of the bool list replaces an IAB entry with the same network
        // key.
        val partners = gdpr.getIabPartnerConsent().get() + gdpr.getBoolPartnerConsent().get()
        val ccpa = adsConsentStore.getState()
        return when {
            // GDPR: the consent counts as decided once the ads consent is not UNKNOWN. A network
            // is allowed only when its partner entry is true, so an absent network is refused.
            region.isApplied -> ConsentAds(true, false, gdpr.getTcString().get(), "", gdprConsentStore.getState() != GdprStatus.UNKNOWN) {
                partners[it] == true
            }
            // California: CCPA applies and the consent is decided once the CCPA status is known.
            // Every network is allowed unless do-not-sell is set. Any other region, including
            // UNKNOWN, falls through to no law, decided and all allowed.
            region == Region.US_CA -> ConsentAds(false, true, "", adsConsentStore.usPrivacyString(), ccpa != ConsentStatus.UNKNOWN) {
                !ccpa.doNotSell
            }
            else -> ConsentAds(false, false, "", "", true) { true }
        }
    }

    companion object {
        private var instance: ConsentManager? = null

        /**
         * Throws IllegalStateException until a ConsentManager has been constructed.
         */
        fun getInstance(): ConsentManager = checkNotNull(instance) { "Consent is not started" }

        fun instance(): ConsentManager = getInstance()

        /** Publishes the flow's next step. */
        fun requestConsent(manager: ConsentManager): Completable =
            Completable.fromAction { manager.nextStepSubject.onNext(manager.nextStep()) }
    }
}
