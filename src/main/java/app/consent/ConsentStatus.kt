/*
 * Consent outcomes; GdprConsentSettingsImpl stores each one as its integer value.
 */
package app.consent

import consent.AgreementState as ConsentState

public enum class ConsentStatus(public val value: Int) : ConsentState {
    UNKNOWN(-1),
    ACCEPTED(1),
    REJECTED(2),
    PARTIAL(3);
}
