/*
 * Contract for GDPR consent storage on top of StatusSettings<ConsentStatus>. It offers Preference
 * handles for the TC string, gdprApplies, the four id sets and the two partner consent maps, plus
 * raw key writes, bulk writes and cleanup of IAB keys. GdprConsentSettingsImpl implements it.
 */
package app.consent

import consentdata.ConsentIdSet
import preferences.Preference
import settings.StatusSettings

interface GdprSettings : StatusSettings<ConsentStatus> {
    public abstract fun getPurposes(): Preference<ConsentIdSet>
    public abstract fun getIabPartnerConsent(): Preference<Map<String, Boolean>>
    public abstract fun getGdprApplies(): Preference<Int>
    public abstract fun getLegIntVendors(): Preference<ConsentIdSet>
    /**
     * The value comes first and the key second, the reverse of setPreference.
     */
    public abstract fun setIntPreference(value: Int, key: String): Unit
    public abstract fun getVendorListStateInfoVersion(): Preference<Int>
    public abstract fun getVendorListStateInfoSpecification(): Preference<Int>
    public abstract fun clearUsPrivacyString(): Unit
    /**
     * In GdprConsentSettingsImpl, a null list throws once any IAB-prefixed key is stored.
     */
    public abstract fun removePreferencesExcept(actualKeys: List<String>?): Unit
    public abstract fun getGppString(): String
    public abstract fun getTcString(): Preference<String>
    public abstract fun putStringPreference(key: String, value: String): Unit
    public abstract fun getBoolPartnerConsent(): Preference<Map<String, Boolean>>
    public abstract fun getGppSid(): String
    public abstract fun getLegIntPurposes(): Preference<ConsentIdSet>
    public abstract fun putPreferences(params: Map<String, Any>): Unit
    public abstract fun getVendors(): Preference<ConsentIdSet>
    public abstract fun setPreference(key: String, value: String): Unit
}
