/*
 * Walks through the ads consent screen. The purpose list shows ten purposes, and learn more opens
 * the vendors that use purpose 1, showing no consent yet. Back returns to the list, and turning on
 * purpose 1 then saving finishes the activity. The saved state is PARTIAL, with purpose 1 set and
 * purpose 2 not.
 */
package com.lorrafen.consent2

import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.ConsentStatus
import com.lorrafen.color.sort.puzzle.R
import consentflow.ConsentMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class AdPreferencesTest {

    @Test
    fun purposesFromTheVendorListAreChosenAndSavedAndBackWalksBackFromLearnMore() {
        val start = ConsentStart("eu")
        val consent = launchConsent(start.activity.get(), ConsentMode.ADS_CONSENT).get()
        val list = consent.shown<RecyclerView>(R.id.list)
        (1..10).forEach { list.row("Purpose $it") }

        // Learn more: the vendors that use purpose 1, without consent so far.
        list.row("Purpose 1").child<TextView>(R.id.learnMore).performClick()
        val vendors = consent.shown<RecyclerView>(R.id.recyclerView)
        assertEquals("No consent", vendors.row("Vendor 1").child<TextView>(R.id.consentState).text.toString())
        vendors.row("Vendor 2")
        // Back from the vendor page must bring back the purpose list, not close the activity.
        consent.onBackPressed()
        waitFor { consent.findViewById<RecyclerView>(R.id.list)?.isShown == true }

        val back = consent.findViewById<RecyclerView>(R.id.list)!!
        back.row("Purpose 1").child<CompoundButton>(R.id.purposeSwitch).performClick()
        consent.findViewById<TextView>(R.id.saveAndExit)!!.performClick()
        waitFor { consent.isFinishing }

        val gdpr = start.component.consentManager.gdprConsentStore
        assertEquals(ConsentStatus.PARTIAL, gdpr.getState())
        // Purposes are indexed by purpose number, so index 1 is the switch turned on and index 2
        // is one left off.
        assertTrue(gdpr.settings.getPurposes().get()[1])
        assertFalse(gdpr.settings.getPurposes().get()[2])
    }
}
