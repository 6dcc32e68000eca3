/*
 * Wraps the AdWebViewRenderer composable in an object that is itself a parameterless composable
 * function, so a fully configured renderer can be stored and invoked later with no arguments.
 * Every constructor value is captured at creation and passed unchanged on each invocation, so
 * every recomposition sees the same activity, ad model, web view, handler and callbacks.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.adbutton.event.AdButtonEvent
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * contentRenderer receives an Int plus visibility, skip availability, and skip and click callbacks
 * inside a BoxScope, and is handed to the renderer as is.
 */
internal class AdWebViewRendererContent(
    private val activity: Activity,
    private val adModel: VastAdModel,
    private val webView: WebView,
    private val containerId: Int,
    private val mraidHandler: MraidHandler,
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
    private val adConfig: AdConfig,
    private val contentRenderer: @Composable BoxScope.(
        Int,
        visible: Boolean,
        canSkip: Boolean,
        onSkip: () -> Unit,
        onClickHandler: (AdButtonEvent) -> Unit,
    ) -> Unit,
    private val content: ComposableLambda,
) : @Composable () -> Unit {
    /**
     * webView is passed by position among named arguments, which Kotlin accepts only because it
     * sits in the renderer's third parameter slot.
     */
    @Composable
    override fun invoke() {
        AdWebViewRenderer(
            activity = activity,
            adModel = adModel,
            webView,
            containerId = containerId,
            mraidHandler = mraidHandler,
            onReady = onReady,
            viewFactory = viewFactory,
            adConfig = adConfig,
            contentRenderer = contentRenderer,
            content = content,
        )
    }
}
