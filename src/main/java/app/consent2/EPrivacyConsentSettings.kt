/*
 * Persistent ePrivacy settings: the stored ConsentState plus an analytics list version and two
 * string-keyed partner flag maps.
 */
package app.consent2

import settings.StatusSettings as ConsentSettings
import preferences.Preference

interface EPrivacyConsentSettings : ConsentSettings<ConsentState> {
    val analyticsListVersion: Preference<Int>
    val analyticsPartnerConsent: Preference<Map<String, Boolean>>
    val analyticsPartnerLegIntConsent: Preference<Map<String, Boolean>>
}
