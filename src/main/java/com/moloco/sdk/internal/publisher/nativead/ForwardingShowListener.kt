/*
 * Adapts a VastAdShowListener to NativeAdShowListener by passing each shown, show-failed and
 * visibility callback straight to the delegate with its argument unchanged, so native ad code can
 * report to a VAST listener.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.InternalShowError

internal class ForwardingShowListener(private val delegate: VastAdShowListener) :
    NativeAdShowListener, VastAdShowListener {

    override fun onAdShown() = delegate.onAdShown()

    override fun onShowFailed(internalShowError: InternalShowError) =
        delegate.onShowFailed(internalShowError)

    override fun onVisibilityChanged(isVisible: Boolean) = delegate.onVisibilityChanged(isVisible)
}
