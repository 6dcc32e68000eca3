/*
 * Mirrors a Compose boolean state into a StateFlow. snapshotFlow emits each distinct value, and
 * the collector copies it, suspending until it is cancelled.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun StateCollectingCoroutine(
    state: MutableState<Boolean>,
    visibleState: MutableStateFlow<Boolean>,
) {
    snapshotFlow { state.value }.collect {
        visibleState.value = it
    }
}
