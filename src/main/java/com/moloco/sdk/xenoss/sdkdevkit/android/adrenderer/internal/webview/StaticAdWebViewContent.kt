/*
 * Packages a StaticAdWebViewRenderer call as a parameterless composable function, so a static ad
 * can be rendered later without passing arguments again. All seven constructor values are captured
 * once and forwarded in the same order on every invocation. The renderer therefore always receives
 * the same activity, web view, container id, static handler, ready callback, view factory and
 * config.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.StaticAdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.adbutton.event.AdButtonEvent
import kotlinx.coroutines.flow.MutableStateFlow

internal class StaticAdWebViewContent(
    private val activity: Activity,
    private val webView: WebView,
    private val containerId: Int,
    private val staticHandler: StaticHandler,
    private val onReady: () -> Unit,
    private val viewFactory: (
        Context,
        WebView,
        Int,
        MutableStateFlow<Boolean>,
        (AdButtonEvent) -> Unit,
        () -> Unit,
        AdConfig,
        Dp,
    ) -> View,
    private val config: StaticAdConfig,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        StaticAdWebViewRenderer(
            activity,
            webView,
            containerId,
            staticHandler,
            onReady,
            viewFactory,
            config,
        )
}
