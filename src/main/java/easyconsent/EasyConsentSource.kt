package easyconsent

import app.consent.ConsentStatus
import consent.BaseConsentManager
import java.time.Clock

/** The easy consent: the user accepted the terms and the privacy policy. */
class EasyConsentSource(repo: EasyConsentRepo, clock: Clock) : BaseConsentManager<ConsentStatus>(repo, clock)
