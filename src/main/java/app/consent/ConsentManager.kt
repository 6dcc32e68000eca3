/*
 * Migrates stored consents at construction. Ads partner list changes go to
 * AdsPartnerMigrateFunction. An accepted GDPR consent whose loaded vendor list version differs
 * from the stored one goes through ConsentActionLambda. The analytics consents are migrated
 * whenever the stored analytics list version differs from the repository's.
 */
package app.consent

import analytics.AnalyticsListSource
import app.consent2.EPrivacyConsentManager
import consentlog.LoggingConfig
import vendorlist.VendorListParser
import java.util.logging.Level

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
        // An accepted consent given for another vendor list version is accepted again for the new list.
        settingsStore.consentData.loaded
            .filter { settingsStore.getState() == ConsentStatus.ACCEPTED && it.version != settingsStore.getVendorListStateInfo()?.vendorListVersion }
            .subscribe {
                val logger = LoggingConfig.logger
                // The message is built and logged only when logging is on.
                if (logger.enabled) {
                    logger.javaLogger.log(Level.CONFIG, "[ConsentMigrate] gdpr accepted detected with has vendorListData=true")
                }
                ConsentActionLambda(settingsStore, 0)(it)
            }
        val analyticsList = privacyConsentStore.analyticsListRepository
        val analyticsListVersion = privacyConsentStore.settings.analyticsListVersion
        // The version is stored only after the migration has run, so if the migration throws, the
        // old version stays and the migration is still due at the next construction.
        if (analyticsListVersion.get() != analyticsList.version) {
            AnalyticsMigrateFunction(this, 0)(analyticsList.analyticsData)
            analyticsListVersion.set(analyticsList.version)
        }
    }
}
