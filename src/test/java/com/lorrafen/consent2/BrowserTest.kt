/*
 * Opens consent in terms mode and checks that the WebView loaded the terms page. It then feeds the
 * WebView's client a host lookup error for the main frame, so the error view shows with a retry
 * action and a no-connection message. Retry reloads once and shows a progress bar. A finished page
 * load then shows the WebView again and hides the error.
 */
package com.lorrafen.consent2

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.lorrafen.color.sort.puzzle.R
import consentflow.ConsentMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class BrowserTest {

    @Test
    fun aFailedLoadShowsTheErrorWithRetryWhichLoadsAgain() {
        val start = ConsentStart("eu")
        val consent = launchConsent(start.activity.get(), ConsentMode.TERMS).get()
        waitFor { consent.findViewById<WebView>(R.id.webview) != null }
        val page = consent.findViewById<WebView>(R.id.webview)!!
        assertEquals("https://company.example/terms.no-nav", shadowOf(page).lastLoadedUrl)

        // A host lookup failure is the error that the screen shows as the no-connection text.
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        shadowOf(page).webViewClient.onReceivedError(page, mainFrameRequest("https://company.example/terms.no-nav"), error)
        val retry = consent.shown<View>(R.id.retryAction)
        assertEquals("No connection. Check it and try again.", consent.findViewById<TextView>(R.id.errorMessage)!!.text.toString())

        // The retry action reloads the page instead of loading the URL again, which
        // reloadInvocations counts.
        retry.performClick()
        assertEquals(1, shadowOf(page).reloadInvocations)
        assertTrue(consent.findViewById<View>(R.id.retryProgressBar)!!.isShown)
        // Finishing the load of the same URL ends the retry, so the page shows again.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        waitFor { page.isShown }
        assertFalse(consent.findViewById<View>(R.id.errorContent)!!.isShown)
    }
}
