/*
 * Starts SplashActivity from a deep link for the "other" region. It checks that the splash stores
 * the link's id as sandbox_id in the config preferences and waits on the terms screen. Only after
 * the terms are accepted does it start TemplateActivity, with the ads init signal complete and the
 * consent flow finished, and then finish itself.
 */
package com.lorrafen.template

import ads.core.AdsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun theSplashWaitsForConsentAndTheAdsThenStartsTheGameWithTheDeepLinksSandbox() {
        // Outside the EU the terms are the whole consent flow.
        val start = ConsentStart("other")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("examplevendor://sandbox_qa?id=42"))
            .setClass(start.app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        assertEquals("42", start.app.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", Context.MODE_PRIVATE).getString("sandbox_id", null))

        // Not before the terms are accepted.
        AppStart.idle(1000)
        assertNull(shadowOf(splash).nextStartedActivity)
        splash.shown<TextView>(R.id.positiveAction).performClick()

        // The started intent is kept here, because Robolectric's nextStartedActivity removes an
        // intent once it has been read.
        lateinit var next: Intent
        AppStart.idleUntil {
            // Each check first idles another 100 ms, so the splash's delayed work can run while
            // the loop waits.
            AppStart.idle(100)
            shadowOf(splash).nextStartedActivity?.also { next = it } != null
        }
        assertEquals(TemplateActivity::class.java.name, next.component!!.className)
        assertTrue(AdsManager.getInstance().getInitSignal().hasComplete())
        assertTrue(start.component.consentManager.isConsentFlowFinished())
        AppStart.idleUntil { splash.isFinishing }
    }
}
