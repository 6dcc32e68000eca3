/*
 * Manages ePrivacy consent for analytics partners, keeping partner choices in
 * EPrivacyConsentSettings and the overall state through BaseConsentManager. Consent is required
 * when the region is EU or unknown. Outside those regions every analytics data kind is allowed and
 * the data count is 0. If the stored state is UNKNOWN at construction, it follows the easy-consent
 * source and stores an easy-accepted partner list once that source reports ACCEPTED, provided no
 * partner maps are stored yet. Region changes re-run the same default check.
 */
package app.consent2

import analytics.AnalyticsListRepository
import analytics.AnalyticsListSource
import applies.AppliesProvider
import applies.Region
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.BaseConsentManager
import consentlog.ConsentLog
import app.consent.ConsentStatus
import easyconsent.EasyConsentSource as EasyConsentManager
import io.reactivex.Observable as i_2
import java.util.logging.Level
import java.time.Clock as r0_2
import io.reactivex.internal.operators.observable.ObservableMap as v_2

class EPrivacyConsentManager(
    val settings: EPrivacyConsentSettings,
    specialPurposeItemData: r0_2,
    val regionProvider: AppliesProvider,
    val consentStateProvider: EasyConsentManager,
    val analyticsListRepository: AnalyticsListRepository
) : BaseConsentManager<ConsentState>(
    settings, specialPurposeItemData
), ConsentManager {

    val analyticsListSource: AnalyticsListSource = AnalyticsListSource

    /**
     * Easy-consent tracking starts only while the state is UNKNOWN. The region subscription is
     * always made, and distinctUntilChanged skips repeats of the same region.
     */
    init {
        if (getState() == ConsentState.UNKNOWN) {
            observeConsent()
        }

        regionProvider.regionChanges.distinctUntilChanged().subscribe { updateDefaultState() }
    }

    override fun getAnalyticsDataCount(): Int {
        // Counts every AnalyticsData value when consent is required, otherwise 0.
        return if (isConsentRequired()) AnalyticsData.values().size else 0
    }

    fun acceptAll() {
        updateState(ConsentState.ACCEPTED, analyticsListSource.createAccepted(analyticsListRepository.analyticsData))
    }

    fun getAnalyticsListStateInfo(): AnalyticsListStateInfo {
        return when {
            !isConsentRequired() -> AnalyticsListStateInfo.NOT_REQUIRED
            // Returns NOT_SET when either map is missing, even if the other one is stored.
            !settings.analyticsPartnerConsent.isSet() ||
                    !settings.analyticsPartnerLegIntConsent.isSet() -> AnalyticsListStateInfo.NOT_SET
            else -> AnalyticsListStateInfo(
                settings.analyticsPartnerConsent.get(),
                settings.analyticsPartnerLegIntConsent.get()
            )
        }
    }

    fun isApplicable(): Boolean = isConsentRequired()

    fun isConsentRequired(): Boolean {
        // An unknown region is treated like the EU, so consent is still required.
        return this.regionProvider.region == Region.EU || this.regionProvider.region == Region.UNKNOWN
    }

    fun isAnalyticsDataAllowed(analyticsData: AnalyticsData): Boolean {
        // Only an explicit true entry allows the data kind. A missing key or a stored false both
        // give false.
        return if (!isConsentRequired()) true
        else getAnalyticsListStateInfo().analyticsDataStates[analyticsData] == true
    }

    /**
     * Both partner maps are written before the state.
     */
    fun updateState(state: ConsentState, analyticsListStateInfo: AnalyticsListStateInfo) {
        settings.analyticsPartnerConsent.set(analyticsListStateInfo.analyticsPartnerConsent)
        settings.analyticsPartnerLegIntConsent.set(analyticsListStateInfo.analyticsPartnerLegIntConsent)

        setState(state)
    }

    fun observeConsent() {
        // Runs once immediately, so a status that is already ACCEPTED applies without waiting for
        // a change.
        updateDefaultState()
        // Each Unit change signal is mapped to the current status. The subscriber ignores the
        // value and simply re-checks the defaults.
        val consentChanges: i_2<ConsentStatus> = v_2(consentStateProvider.stateChanges) { _: Unit ->
            consentStateProvider.getState()
        }
        consentChanges.subscribe { updateDefaultState() }
    }

    /**
     * Falls back to the easy-consent defaults while no analytics list choice is stored.
     */
    fun updateDefaultState() {
        // All three must hold: the state is still UNKNOWN, at least one partner map is unset, and
        // easy consent is ACCEPTED.
        if (getState() == ConsentState.UNKNOWN &&
            (!settings.analyticsPartnerConsent.isSet() ||
                    !settings.analyticsPartnerLegIntConsent.isSet()) &&
            consentStateProvider.getState() == ConsentStatus.ACCEPTED
        ) {
            val log = ConsentLog
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
            }
            // The state stays UNKNOWN, but both maps become set, so later calls skip this branch.
            updateState(ConsentState.UNKNOWN, AnalyticsListStateInfo.EASY_ACCEPTED)
        }
    }

}
