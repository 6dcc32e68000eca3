/*
 * Consent outcomes, each carrying a stable integer code used when persisting.
 */
package app.consent2

import consent.AgreementState

enum class ConsentState(val value: Int) : AgreementState {
    UNKNOWN(-1), ACCEPTED(1), REJECTED(2), PARTIAL(3)
}
