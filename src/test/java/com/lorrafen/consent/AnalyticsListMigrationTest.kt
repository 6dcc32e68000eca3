/*
 * Seeds consent storage as an older analytics list would leave it, with Firebase alone accepted,
 * then starts consent in the EU and checks the migration. The accepted privacy consent covers ETS,
 * a partner missing from the stored maps, and the list version becomes 1.
 */
package com.lorrafen.consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class AnalyticsListMigrationTest {

    @Test
    fun anAcceptedPrivacyConsentOfAnOlderAnalyticsListCoversTheNewPartners() {
        // Stored by a version whose analytics list had Firebase alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2", 0).edit()
            .putString("privacyConsent_state", "1")
            .putString("privacyConsent_analyticsPartnerConsent", """{"firebase":true}""")
            .putString("privacyConsent_analyticsPartnerLegIntConsent", """{"firebase":true}""")
            .commit()

        // Building the component reads the seeded preferences, so they must be committed before
        // ConsentStart.
        val privacy = ConsentStart("eu").component.consentManager.gdprAnalyticsList

        assertTrue(privacy.isAnalyticsDataAllowed(AnalyticsData.ETS))
        assertEquals(1, privacy.settings.analyticsListVersion.get())
    }
}
