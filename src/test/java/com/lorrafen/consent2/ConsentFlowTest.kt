package com.lorrafen.consent2

import android.widget.TextView
import app.consent.ConsentStatus
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentflow.ConsentMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {

    @Test
    fun normalModeShowsTheTermsAndTheirAcceptanceEndsTheFlow() {
        val start = ConsentStart("other")
        ConsentActivity.ActivityLauncher.launch(start.activity.get(), ConsentMode.NORMAL)
        val consent = Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(start.activity.get()).nextStartedActivity).setup()
        waitFor { consent.get().findViewById<TextView>(R.id.positiveAction)?.isShown == true }

        assertEquals("Welcome!", consent.get().findViewById<TextView>(R.id.title)!!.text.toString())
        consent.get().findViewById<TextView>(R.id.positiveAction)!!.performClick()
        waitFor { consent.get().isFinishing }

        assertEquals(ConsentStatus.ACCEPTED, start.component.consentManager.gdprStateStore.getState())
        assertTrue(start.component.consentManager.isConsentFlowFinished())
    }
}
