package ccpa

import applies.AppliesProvider
import applies.Region
import consent.BaseConsentManager
import consent.ConsentStatus
import java.time.Clock

/**
 * The ads consent under CCPA. Keeps IABUSPrivacy_String in step with the status and the region:
 * "1YYN" opted out or "1YNN" in California, "1---" where CCPA doesn't apply.
 */
class CcpaSource(private val repo: CcpaRepo, private val appliesProvider: AppliesProvider, clock: Clock) :
    BaseConsentManager<ConsentStatus>(repo, clock) {

    fun usPrivacyString(): String = repo.usPrivacyString.get()

    /** Null while the user has not answered. */
    fun getAdsConsentGiven(): Boolean? = getState().takeIf { it != ConsentStatus.UNKNOWN }?.let { !it.doNotSell }

    init {
        appliesProvider.regionSource.mergeWith(stateChanges.map { appliesProvider.region }).subscribe { region ->
            repo.usPrivacyString.set(if (region == Region.US_CA) "1Y${if (getState().doNotSell) "Y" else "N"}N" else "1---")
        }
    }
}
