/*
 * Calls onVisible only when the visible flow reads true at the moment of invocation. Otherwise the
 * call does nothing and is not retried.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import kotlinx.coroutines.flow.MutableStateFlow

internal class VisibleActionInvoker(
    private val visible: MutableStateFlow<Boolean>,
    private val onVisible: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (visible.value) {
            onVisible()
        }
    }
}
