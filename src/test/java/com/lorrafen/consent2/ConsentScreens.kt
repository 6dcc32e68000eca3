package com.lorrafen.consent2

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentflow.ConsentMode
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.AppStart

/** ConsentActivity as ActivityLauncher starts it from [from], in [mode]. */
internal fun launchConsent(from: Activity, mode: ConsentMode): ActivityController<ConsentActivity> {
    ConsentActivity.ActivityLauncher.launch(from, mode)
    return Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(from).nextStartedActivity).setup()
}

/** Runs the main thread, its clock going on, until [done]; fails after 10 s. */
internal fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        AppStart.idle(50)
        Thread.sleep(5)
    }
}

/** The shown view with [id], once there is one. */
internal fun <T : View> Activity.shown(id: Int): T {
    waitFor { findViewById<View>(id)?.isShown == true }
    return findViewById(id)!!
}

/** The list's row whose [titleId] view reads [title], once there is one. */
internal fun RecyclerView.row(title: String, titleId: Int = R.id.title): View {
    fun find() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(titleId)?.text?.toString() == title }
    waitFor { find() != null }
    return find()!!
}

internal fun <T : View> View.child(id: Int): T = findViewById(id)!!

/** The list's row that reads [text] itself, once there is one. */
internal fun RecyclerView.textRow(text: String): View {
    fun find() = (0 until childCount).map { getChildAt(it) }.firstOrNull { (it as? TextView)?.text?.toString() == text }
    waitFor { find() != null }
    return find()!!
}

/** A main-frame request of [url], as the WebView gives its client. */
internal fun mainFrameRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
