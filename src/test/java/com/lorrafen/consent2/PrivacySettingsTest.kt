/*
 * Opens the consent screens in SETTINGS mode for the "us_ca" region. Here the privacy page is a
 * WebView loaded from the server's /setup, with headers that describe the user. The test checks
 * those headers, then fetches the same page itself with OkHttp and the same headers. It takes the
 * page's delete link and hands it to the WebView client as a main-frame request. UnityInit
 * installs a Messages handler first, so the delete is checked both by the cleared user data and by
 * the EDeleteUserData message.
 */
package com.lorrafen.consent2

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.template.SplashActivity
import consentflow.ConsentMode
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ConsentStart
import testing.Messages

@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {

    @Test
    fun thePageLoadsWithTheUsersHeadersAndItsDeleteLinkDeletesTheUsersData() {
        val start = ConsentStart("us_ca")
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)
        val consent = launchConsent(start.activity.get(), ConsentMode.SETTINGS).get()
        // A Robolectric WebView fetches nothing, so the test waits until a URL has been requested
        // and then reads that URL, and its headers, from the shadow.
        waitFor { consent.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = consent.findViewById<WebView>(R.id.webview)!!
        val headers = shadowOf(page).lastAdditionalHttpHeaders
        assertEquals(start.server.url("/setup"), shadowOf(page).lastLoadedUrl)
        assertEquals("ccpa", headers["X-Easy-Applies"])
        assertEquals("0", headers["X-Easy-CCPA-DNSO"])
        // The page's restart link, for after the data is deleted, opens the launcher Activity.
        val restart = Intent(Intent.ACTION_VIEW, Uri.parse(headers["X-Easy-Restart-Deeplink"])).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(SplashActivity::class.java.name, start.app.packageManager.resolveActivity(restart, 0)!!.activityInfo.name)
        // Calling onPageFinished by hand plays the part of the page finishing its load. The test
        // then waits for the page view to be shown.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        waitFor { page.isShown }

        // The page as the server gives it, and its delete link tapped.
        val html = OkHttpClient().newCall(Request.Builder().url(start.server.url("/setup")).apply { headers.forEach { (k, v) -> header(k, v) } }.build())
            .execute().body!!.string()
        val delete = Regex("action://delete-user-data[^\"]*").find(html)!!.value
        // A return of true means the client handled the delete link itself and the WebView does
        // not load it.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, mainFrameRequest(delete)))
        val activityManager = start.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        waitFor { shadowOf(activityManager).isApplicationUserDataCleared }

        assertEquals(listOf("{}"), messages.named("EDeleteUserData"))
    }
}
