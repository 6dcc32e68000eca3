/*
 * Tracks the Additional Consent status and keeps the IABTCF_AddtlConsent string in step with each
 * change of it.
 */
package agap

import app.consent.ConsentStatus
import app.consent.GdprSettings
import app.consent2.EPrivacyConsentManager
import agapstorage.AgapStorage
import consent.BaseConsentManager
import java.time.Clock
import partners.PartnerList

/**
 * Google's Additional Consent for its ad technology providers: IABTCF_AddtlConsent lists the
 * providers the user accepted ("2~1.2.3~dv.").
 */
class AgapSource(
    clock: Clock,
    private val repo: AgapRepo,
    gdprSettings: GdprSettings,
    val partnerRepository: AgapStorage,
    ePrivacyConsentManager: EPrivacyConsentManager,
    partnerList: PartnerList
) : BaseConsentManager<ConsentStatus>(repo, clock) {

    init {
        stateChanges.subscribe {
            // An accepted state joins the stored provider ids with dots, so ids 1, 2 and 3 give
            // 2~1.2.3~dv. Any other state writes 2~~dv., which names no providers.
            val accepted = if (getState() == ConsentStatus.ACCEPTED) repo.partners.get().joinToString(".") { it.id.toString() } else ""
            repo.additionalConsent.set("2~$accepted~dv.")
        }
    }
}
