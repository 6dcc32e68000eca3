/*
 * Makes sure the ads consent page is shown at most once: a saved flag guards navigation to it, and
 * a pending flag makes the next grant mark GDPR accepted, pick the next step and send an analytics
 * event.
 */
package app.consent.ui

import androidx.lifecycle.SavedStateHandle
import com.lorrafen.analytics.event.AnalyticsEvent
import app.cyvotra.ConsentPage
import app.cyvotra.ConsentPageViewModel
import consent.ConsentManager
import consent.ConsentStep
import app.consent.ConsentStatus
import java.util.logging.Level
import resources.ResourceProvider
import tracking.ConsentLogger
import navigation.Navigator as ConsentNavigator
import logging.LoggingConfig

internal class ConsentViewModel(
        navigator: ConsentNavigator,
        resourceProvider: ResourceProvider,
        consentManager: ConsentManager,
        consentLogger: ConsentLogger,
        savedState: SavedStateHandle
) : ConsentPageViewModel(navigator, resourceProvider, consentManager, consentLogger, savedState) {

    override fun onStateChanged(state: ConsentStep) {
        super.onStateChanged(state)
        // Read from SavedStateHandle, so the flag survives process recreation; a missing value
        // counts as not yet shown.
        val showed = savedState.get<Boolean>("ads_consent_shown") ?: false
        if (state == ConsentStep.SHOW_ADS_CONSENT && !showed) {
            // onConsentGranted acts only while this is true, so a grant that arrives in any other
            // state is ignored.
            adsConsentPending = true
            navigator.navigate(ConsentPage.Ads(0))
            savedState.set("ads_consent_shown", true)
        }
    }

    override fun onConsentGranted() {
        if (adsConsentPending) {
            adsConsentPending = false
            val log = LoggingConfig.log
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "[ConsentManager] easy consent granted")
            }
            consentManager.gdprStateStore.update(ConsentStatus.ACCEPTED)

            // If SHOW_ADS_CONSENT is emitted again and reaches onStateChanged, the saved flag is
            // already true, so no second navigation happens.
            val showAdsConsent: Boolean = consentManager.needsGdprConsent()
            val nextStepSubject = consentManager.nextStepSubject
            if (showAdsConsent) {
                nextStepSubject.onNext(ConsentStep.SHOW_ADS_CONSENT)
            } else {
                nextStepSubject.onNext(ConsentStep.FINISH)
            }

            val event = AnalyticsEvent.AnalyticsEventBuilder("gdpr_terms_accepted")
            consentLogger.commonParams.applyTo(event)
            AnalyticsEvent.send(event.build(), consentLogger.service)

        }

    }
}
