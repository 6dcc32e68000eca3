package app.consent

import analytics.AnalyticsListSource
import app.consent2.EPrivacyConsentManager
import vendorlist.VendorListParser

/**
 * Migrates the stored consents when the lists they were given for change ("[ConsentMigrate]").
 */
class ConsentManager(
    val flowManager: consent.ConsentManager,
    val settingsStore: GdprConsentManager,
    val privacyConsentStore: EPrivacyConsentManager
) {
    val state: GdprConsentManager get() = settingsStore
    val dataStore = AnalyticsListSource
    val vendorListMapper = VendorListParser

    init {
        settingsStore.consentData.adsPartnerListChanges.subscribe { AdsPartnerMigrateFunction(this, 0)(it) }
    }
}
