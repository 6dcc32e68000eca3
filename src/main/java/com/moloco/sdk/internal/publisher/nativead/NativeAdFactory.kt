/*
 * Builds a NativeAdImpl from a bid by combining the per-call context, user event service and link
 * handler with the render params, ck.c and persistent request fixed at construction.
 * NativeBannerView creates one instance and hands it to BannerAdController as adFactory, which
 * calls it with those per-call values.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ImpressionTrackingUrlTransformer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

internal class NativeAdFactory(
    private val params: NativeBannerView.RenderParams,
    private val eventTracker: ck.c,
    private val persistentRequest: PersistentHttpRequest,
) : (
    Context,
    CustomUserEventService,
    Bid,
    ExternalLinkHandler,
    AdData,
) -> NativeAdImpl {

    /**
     * Each call creates a new NativeAdImpl; from the bid only its adm markup is used, the renderer
     * comes from params, and ImpressionTrackingUrlTransformer is always the URL transformer.
     */
    override fun invoke(
        context: Context,
        customUsrEvtSrv: CustomUserEventService,
        bid: Bid,
        externalLinkHandler: ExternalLinkHandler,
        adData: AdData,
    ): NativeAdImpl =
        NativeAdImpl(
            context,
            customUsrEvtSrv,
            bid.adm,
            params.renderer,
            eventTracker,
            externalLinkHandler,
            persistentRequest,
            ImpressionTrackingUrlTransformer,
        )
}
