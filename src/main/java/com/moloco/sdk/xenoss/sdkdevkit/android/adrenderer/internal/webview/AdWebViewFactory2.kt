/*
 * Builds a ComposeView that hosts a given WebView inside AdWebViewContainer, together with a
 * close-enabled flag, callbacks and call-to-action content. The class is itself an eight-argument
 * function value, so callers invoke it directly. The timeout and the content factory are fixed at
 * construction and shared by every view it creates.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.lorrafen.color.sort.puzzle.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.interaction.AdButtonEvent
import kotlinx.coroutines.flow.StateFlow

/**
 * Renderer that creates a ComposeView hosting the ad web view container.
 */
internal class AdWebViewFactory2(
    private val timeoutMillis: Long,
    private val content: @Composable () -> @Composable BoxScope.(
        Int,
        Boolean,
        Boolean,
        () -> Unit,
        (AdButtonEvent) -> Unit,
    ) -> Unit,
) : (Context, WebView, Int, StateFlow<Boolean>, (AdButtonEvent) -> Unit, () -> Unit, AdData?, Dp) -> ComposeView {
    /**
     * Each call builds a new ComposeView; nothing is cached between calls.
     */
    override fun invoke(
        context: Context,
        webView: WebView,
        cta: Int,
        canClose: StateFlow<Boolean>,
        onButtonRendered: (AdButtonEvent) -> Unit,
        onClose: () -> Unit,
        adData: AdData?,
        sizes: Dp,
    ): ComposeView {
        // Create a new ComposeView for the AdWebViewContainer
        return ComposeView(context).apply {
            // Every view from this factory gets the same resource id.
            id = R.id.moloco_fullscreen_ad_view_id // Set a unique ID for the ComposeView
            setContent {
                AdTheme(false) {
                    // The state starts from the flow's current value, so the first frame already
                    // matches it. remember keeps this one state object across recompositions.
                    val internalCanClose = remember {
                        mutableStateOf(canClose.value)
                    }
                    // With the constant Unit key, the collector starts once on entering
                    // composition and is cancelled when it leaves; recomposition does not restart
                    // it.
                    LaunchedEffect(Unit) {
                        // Mirror canClose updates into the local state
                        canClose.collect { internalCanClose.value = it }
                    }
                    // The outer lambda runs during composition, and the BoxScope lambda it returns
                    // is handed to the container as its call-to-action content.
                    val ctaContent = content()
                    AdWebViewContainer(
                        webView,
                        cta,
                        internalCanClose,
                        onButtonRendered,
                        onClose,
                        null,
                        timeoutMillis,
                        ctaContent,
                        adData,
                        sizes,
                    )
                }
            }
        }
    }
}
