/*
 * Wraps each VastAdShowListener in a new ForwardingShowListener; NativeBannerView passes this to
 * BannerAdController as its showListenerFactory.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal object AdShowListenerFactory : (VastAdShowListener) -> ForwardingShowListener {

    override fun invoke(p1: VastAdShowListener): ForwardingShowListener =
        ForwardingShowListener(p1)
}
