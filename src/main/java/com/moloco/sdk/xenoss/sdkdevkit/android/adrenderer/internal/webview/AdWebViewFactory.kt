/*
 * Builds the Android view for a static ad by turning a general view-building function into a
 * Context-to-View factory. The web view, container id, visibility flow, static handler and config
 * are passed through unchanged. The ready callback is wrapped so it runs only while the visibility
 * flow is true, and the height is always DefaultAdWebViewHeight.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.StaticAdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.adbutton.event.AdButtonEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implements Function1 so an instance can be passed anywhere a (Context) -> View factory is
 * expected, such as an AndroidView factory.
 */
internal class AdWebViewFactory(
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
    private val webView: WebView,
    private val containerId: Int,
    private val visibleState: MutableStateFlow<Boolean>,
    private val staticHandler: StaticHandler,
    private val config: StaticAdConfig,
    private val onReady: () -> Unit,
) : Function1<Context, View> {
    override fun invoke(it: Context) =
        viewFactory(
            it,
            webView,
            containerId,
            visibleState,
            staticHandler,
            StaticVisibleActionInvoker(visibleState, onReady),
            config,
            DefaultAdWebViewHeight,
        )
}
