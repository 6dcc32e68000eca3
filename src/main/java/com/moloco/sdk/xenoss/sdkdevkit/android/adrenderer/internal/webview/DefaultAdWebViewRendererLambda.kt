/*
 * Holds one shared composable lambda that renders DefaultUiContent when invoked. Because it is a
 * data object, only one instance exists.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DefaultUiContent

internal data object DefaultAdWebViewRendererLambda {
    val instance: @Composable () -> ComposableLambda =
        {
            DefaultUiContent()
        }
}
