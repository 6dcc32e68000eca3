/*
 * Chooses what a screen shows from a VAST render state. Decoded VAST content is drawn at full size
 * through RenderVastContent. An error state falls back to an Android web view built by
 * MraidAdWebViewFactory from the captured view factory, web view, container id, visibility flow,
 * MRAID handler, config and ready callback. A null state or any other state draws nothing, so the
 * screen stays empty until content or an error arrives.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastRenderState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.RenderVastContent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.adbutton.event.AdButtonEvent
import kotlinx.coroutines.flow.MutableStateFlow

internal class AdWebViewScreenContent(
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
    private val mraidHandler: MraidHandler,
    private val adConfig: AdConfig,
    private val onReady: () -> Unit,
) : @Composable (VastRenderState?) -> Unit {
    @Composable
    override fun invoke(vastRenderState: VastRenderState?) {
        // A null state matches neither is-branch and lands in else.
        when (vastRenderState) {
            is VastRenderState.Content -> {
                // The two nulls fill RenderVastContent's second and third arguments, and the
                // modifier makes the content fill the available space.
                RenderVastContent(
                    vastRenderState.content,
                    null,
                    null,
                    Modifier.fillMaxSize(),
                )
            }

            is VastRenderState.Error -> {
                AndroidView(
                    factory =
                        MraidAdWebViewFactory(
                            viewFactory,
                            webView,
                            containerId,
                            visibleState,
                            mraidHandler,
                            adConfig,
                            onReady,
                        ),
                )
            }

            else -> {
                // Other states show nothing.
            }
        }
    }
}
