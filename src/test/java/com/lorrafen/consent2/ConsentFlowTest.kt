/*
 * Drives the consent screens in NORMAL mode for the "eu" region: the terms screen and then the ads
 * consent screen are each accepted by their positive action. After each click the test reads the
 * stored state from the consentManager of start.component, which is the same manager the screens
 * write to.
 */
package com.lorrafen.consent2

import android.widget.TextView
import app.consent.ConsentStatus
import com.lorrafen.color.sort.puzzle.R
import consentflow.ConsentMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {

    @Test
    fun normalModeShowsTheTermsThenTheAdsConsentWhereGdprAppliesAndAcceptingEndsTheFlow() {
        val start = ConsentStart("eu")
        val consent = launchConsent(start.activity.get(), ConsentMode.NORMAL).get()
        val manager = start.component.consentManager

        // Waits until the terms screen has shown its button, so that the click two lines below has
        // a view to hit.
        consent.shown<TextView>(R.id.positiveAction)
        assertEquals("Welcome!", consent.findViewById<TextView>(R.id.title)!!.text.toString())
        consent.findViewById<TextView>(R.id.positiveAction)!!.performClick()
        assertEquals(ConsentStatus.ACCEPTED, manager.gdprStateStore.getState())

        // The ads consent screen does not replace the terms screen at once, so the test waits for
        // the title to change before it clicks again.
        waitFor { consent.findViewById<TextView>(R.id.title)?.text?.toString() == "Ads that fit you" }
        consent.findViewById<TextView>(R.id.positiveAction)!!.performClick()
        waitFor { consent.isFinishing }

        assertEquals(ConsentStatus.ACCEPTED, manager.gdprConsentStore.getState())
        assertTrue(manager.isConsentFlowFinished())
        // The consent given in the flow reaches the consent server once the flow has finished.
        waitFor { start.server.consent.syncs.any { it.optJSONObject("gdpr") != null } }
    }
}
