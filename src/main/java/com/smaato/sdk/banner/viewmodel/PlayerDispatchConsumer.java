/*
 * Packs a target and an integer type into a Consumer that, on accept, runs one of thirteen
 * actions. These cover banner and interstitial listener events, video module setup, VAST model
 * builders and parsers, the video surface, and MRAID placement type. Most branches cast and
 * delegate in one call; type 9 is the only one with logic of its own, reporting a ready surface
 * from a SurfaceHolder to a listener. Because the type is fixed at construction, an instance takes
 * the same branch for every value it accepts.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.List;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class PlayerDispatchConsumer implements Consumer {
    public final int type;
    public final Object target;

    public PlayerDispatchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ((BannerView.EventListener) this.target).onAdClicked((BannerView) obj);
                return;
            // Uses the interstitial EventListener, not the banner one, so the target must
            // implement com.smaato.sdk.interstitial.EventListener.
            case 1:
                ((EventListener) this.target).onAdTTLExpired((InterstitialAd) obj);
                return;
            case 2:
                VideoModuleInterface.C((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 3:
                ((AdSystem.Builder) this.target).setVersion((String) obj);
                return;
            case 4:
                ((Companion.Builder) this.target).setAdSlotID((String) obj);
                return;
            case 5:
                ((Extension.Builder) this.target).setType((String) obj);
                return;
            case 6:
                ((StaticResource.Builder) this.target).setCreativeType((StaticResource.CreativeType) obj);
                return;
            case 7:
                // The List target is passed before the accepted Exception, as in the other parser
                // branches.
                VerificationParser.a((List) this.target, (Exception) obj);
                return;
            case 8:
                VideoPlayerView.p((Surface) this.target, (com.smaato.sdk.video.vast.vastplayer.b_2) obj);
                return;
            case 9:
                SurfaceHolder surfaceHolder = (SurfaceHolder) this.target;
                VastSurfaceHolder.OnSurfaceAvailableListener onSurfaceAvailableListener = (VastSurfaceHolder.OnSurfaceAvailableListener) obj;
                // When the holder yields no surface, the listener is not called at all and gets no
                // notice from this accept.
                Surface surface = surfaceHolder.getSurface();
                if (surface != null) {
                    // Width and height come from the holder's current surface frame, so a 1080 by
                    // 1920 frame reports 1080 and 1920.
                    Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
                    onSurfaceAvailableListener.onSurfaceAvailable(surface, surfaceFrame.width(), surfaceFrame.height());
                    return;
                }
                return;
            case 10:
                VastElementPresenterImpl.d((String) this.target, (VastElementPresenter.Listener) obj);
                return;
            case 11:
                // The PlacementType target goes first and the accepted callback second.
                MraidInteractor.x((PlacementType) this.target, (MraidInteractor.Callback) obj);
                return;
            // Type 12 and any unlisted value end here; the StringBuilder target and the accepted
            // Boolean go to RichMediaHtmlUtils.a.
            default:
                RichMediaHtmlUtils.a((StringBuilder) this.target, (Boolean) obj);
                return;
        }
    }
}
