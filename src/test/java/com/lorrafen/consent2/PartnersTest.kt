/*
 * Walks the ADS_CONSENT screens for the "eu" region. It goes from the main list to the partners
 * list, checks the partner rows, and opens one row into a WebView with that partner's privacy
 * page. It then steps back twice and taps accept-all. Afterwards the GDPR consent store, its first
 * ten purposes and the analytics list must all read accepted.
 */
package com.lorrafen.consent2

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.consent.ConsentStatus
import app.consent2.ConsentState
import com.lorrafen.color.sort.puzzle.R
import consentflow.ConsentMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class PartnersTest {

    @Test
    fun partnersAreListedAndOpenTheirPolicyThenAcceptAllAcceptsEverything() {
        val start = ConsentStart("eu")
        val consent = launchConsent(start.activity.get(), ConsentMode.ADS_CONSENT).get()
        // The partners entry sits inside the main list's view, so it is looked up only once that
        // list is shown.
        consent.shown<RecyclerView>(R.id.list).child<android.view.View>(R.id.partners).performClick()

        val partners = consent.shown<RecyclerView>(R.id.partnersList)
        partners.textRow("Vendor 2")
        partners.textRow("Meta")
        partners.textRow("Vendor 1").performClick()
        waitFor { consent.findViewById<WebView>(R.id.webview) != null }
        assertEquals("https://vendor1.example/privacy", shadowOf(consent.findViewById<WebView>(R.id.webview)!!).lastLoadedUrl)

        // Each back press goes one screen back: first from the policy page to the partners list,
        // then to the screen that holds acceptAllAndExit.
        consent.onBackPressed()
        consent.shown<RecyclerView>(R.id.partnersList)
        consent.onBackPressed()
        consent.shown<android.view.View>(R.id.acceptAllAndExit).performClick()
        waitFor { consent.isFinishing }

        val manager = start.component.consentManager
        assertEquals(ConsentStatus.ACCEPTED, manager.gdprConsentStore.getState())
        // The purposes are checked by index, 1 through 10 inclusive. Index 0 is not checked.
        assertTrue((1..10).all { manager.gdprConsentStore.settings.getPurposes().get()[it] })
        assertEquals(ConsentState.ACCEPTED, manager.gdprAnalyticsList.getState())
    }
}
