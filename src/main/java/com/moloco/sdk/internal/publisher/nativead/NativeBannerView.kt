/*
 * Native banner view that hands loading, showing and teardown to a BannerAdController, which it
 * creates and hosts as a full-size child. The constructor wires a NativeAdFactory and
 * AdShowListenerFactory into that controller; listener, load and state calls then forward to it,
 * and destroy tears it down and detaches it. The requirements from RenderParams are kept and
 * returned unchanged.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.content.Context
import com.moloco.sdk.internal.publisher.AdObjectState
import com.moloco.sdk.internal.publisher.BannerAdContract
import com.moloco.sdk.internal.publisher.BannerAdController
import com.moloco.sdk.internal.services.AppLifecycleTrackerService
import com.moloco.sdk.internal.services.events.EventService
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.service_locator.ServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdEventHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import mu.w1_2

@SuppressLint("ViewConstructor")
internal class NativeBannerView(
    context: Context,
    appLifecycleTrackerService: AppLifecycleTrackerService,
    eventService: EventService,
    adUnitId: String,
    enabled: Boolean,
    renderParams: RenderParams,
    timer: ck.c,
    eventHandler: AdEventHandler,
    persistentHttpRequest: PersistentHttpRequest,
    adObject: AdObjectState,
) : NativeBanner(context), BannerAdContract {
    /**
     * Kept so createAdObjectStartTime reads and writes through to the same object the controller
     * receives.
     */
    private val adObject: AdObjectState = adObject
    private val bannerView: BannerAdController<NativeAdShowListener>
    private val requirements: Requirements = renderParams.requirements

    override var createAdObjectStartTime: Long
        get() = adObject.createAdObjectStartTime
        set(value) {
            adObject.createAdObjectStartTime = value
        }

    /**
     * The controller is created here, not injected, and the field is a val, so each view owns one
     * controller for its whole life.
     */
    init {
        val controller = BannerAdController(
            context,
            appLifecycleTrackerService,
            eventService,
            adUnitId,
            enabled,
            eventHandler,
            adFactory = NativeAdFactory(renderParams, timer, persistentHttpRequest),
            showListenerFactory = AdShowListenerFactory,
            adLoader = AdLoader(
                null,
            ),
            adObject,
            ServiceLocator.serviceLocatorApi,
        )
        // The controller fills this view, and the field is assigned only after it is attached.
        addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        bannerView = controller
    }

    override fun getAdShowListener(): BannerAdShowListener? = bannerView.adShowListener

    override fun setAdShowListener(listener: BannerAdShowListener?) {
        bannerView.adShowListener = listener
    }

    override fun isLoaded(): Boolean = bannerView.loadState.isLoaded

    override fun isViewShown(): w1_2<Boolean> = bannerView.isViewShown()

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        bannerView.load(bidResponseJson, listener)
    }

    /**
     * The controller is destroyed before it leaves the view hierarchy; no new controller is made
     * afterwards, so the view keeps holding the destroyed one.
     */
    override fun destroy() {
        bannerView.destroy()
        removeView(bannerView)
    }

    override fun getNativeAdOrtbRequestRequirements(): Requirements = requirements

    /**
     * The renderer goes into every NativeAdImpl the factory builds, and requirements are what
     * getNativeAdOrtbRequestRequirements returns.
     */
    class RenderParams(
        val renderer: AdRenderer,
        eventHandler: AdEventHandler,
        val requirements: Requirements,
    )
}
