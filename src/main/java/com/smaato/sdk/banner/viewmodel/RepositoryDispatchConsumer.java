/*
 * Pairs a target with an integer type so that one Consumer class can perform eight different
 * actions on an accepted value. Branches notify banner and rewarded listeners of TTL expiry or
 * loading, hand a rich-media view to the native renderer, build VAST tracking lists and builder
 * fields, and pass an MRAID state to a callback helper. The branch is chosen on each call from the
 * stored type. Because that type is final, every call on one instance follows the same branch.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

import java.util.LinkedList;
import java.util.List;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class RepositoryDispatchConsumer implements Consumer {
    public final int type;
    public final Object target;

    public RepositoryDispatchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ((BannerView.EventListener) this.target).onAdTTLExpired((BannerView) obj);
                return;
            case 1:
                NativeAdRendererImpl.c((NativeAdRendererImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 2:
                // The Tracking target goes first and the accepted LinkedList second.
                VastEventTrackerCreator.b((Tracking) this.target, (LinkedList) obj);
                return;
            case 3:
                ((List) this.target).add((StaticResource) obj);
                return;
            case 4:
                ((Icon.Builder) this.target).setOffset((String) obj);
                return;
            case 5:
                ((Wrapper.Builder) this.target).setVastAdTagUri((String) obj);
                return;
            case 6:
                ((EventListener) this.target).onAdLoaded((RewardedInterstitialAd) obj);
                return;
            // Type 7 and every unlisted value end here, with an MRAID state machine State as
            // target.
            default:
                MraidInteractor.y((MraidStateMachineFactory.State) this.target, (MraidInteractor.Callback) obj);
                return;
        }
    }
}
