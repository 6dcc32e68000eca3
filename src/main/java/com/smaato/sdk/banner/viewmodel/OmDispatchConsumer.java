/*
 * Turns a stored target and an integer type into a Consumer that, on accept, performs one of nine
 * actions. These are notifying a banner listener of an impression, forwarding lifecycle observers,
 * ad responses, dependency registries or view objects to static helpers, filling a field on a VAST
 * model builder, or handing a String to an MRAID callback helper. The switch decides how the
 * accepted value and target are cast, so each instance must be built with a target whose type
 * matches its case.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class OmDispatchConsumer implements Consumer {
    public final int type;
    public final Object target;

    public OmDispatchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ((BannerView.EventListener) this.target).onAdImpression((BannerView) obj);
                return;
            case 1:
                ViewLifecycle.a((ViewLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            // Here the target is a Consumer and the accepted value an AdResponse; both go to
            // SmaatoSdkRepository.b in that order.
            case 2:
                SmaatoSdkRepository.b((Consumer) this.target, (AdResponse) obj);
                return;
            case 3:
                // The List target is passed before the accepted DiRegistry.
                DiOMLayer.b((List) this.target, (DiRegistry) obj);
                return;
            case 4:
                RichMediaAdContentView.f((RichMediaAdContentView) this.target, (com.smaato.sdk.richmedia.widget.d) obj);
                return;
            case 5:
                ((Companion.Builder) this.target).setApiFramework((String) obj);
                return;
            case 6:
                ((InLine.Builder) this.target).setAdTitle((String) obj);
                return;
            case 7:
                ((Wrapper.Builder) this.target).setBlockedAdCategories((String) obj);
                return;
            // Type 8 and any unlisted value end here, passing the String target and the
            // MraidInteractor callback to MraidInteractor.D.
            default:
                MraidInteractor.D((String) this.target, (MraidInteractor.Callback) obj);
                return;
        }
    }
}
