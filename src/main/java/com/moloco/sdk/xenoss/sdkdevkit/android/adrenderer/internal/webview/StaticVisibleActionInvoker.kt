/*
 * Runs the ready callback only if the visibility flow is currently true. When it is false, the
 * call is dropped, not deferred.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import kotlinx.coroutines.flow.MutableStateFlow

internal class StaticVisibleActionInvoker(
    private val visibleState: MutableStateFlow<Boolean>,
    private val onReady: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (visibleState.value) {
            onReady()
        }
    }
}
