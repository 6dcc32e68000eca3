/*
 * Runs one tag-selected action on a single stored object; cases 0 to 22 are explicit and every
 * other tag falls to VideoAd.m. Most cases forward the object to a static helper, but two do more
 * work inline. Case 7 sends a string payload to the Unity message handler if one is registered.
 * Case 15 records a click on a VAST player state machine and then passes the player view on. The
 * object is cast only inside run, so its type must match its tag's case.
 */
package androidx.room;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.impl.sg_2;
import com.applovin.impl.v9_2;
import com.applovin.impl.y4_2;
import com.lorrafen.unity.JavaMessageHandler;
import com.lorrafen.wrappers.UnityBridge;
import com.inmobi.media.N;
import com.inmobi.media.b1_2;
import com.inmobi.media.q1_2;
import com.inmobi.media.x7_2;
import com.ironsource.iq_2;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.wi_2;
import com.renlarix.sdk.mraid.MraidAdRendererContainer;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.widget.r_2;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$c;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.w_2;
import com.vungle.ads.w_2$a;

import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;
import io.bidmachine.rendering.ad.view.AdView;

import java.lang.ref.WeakReference;

import net.pubnative.lite.sdk.mraid.MRAIDInterstitial;
import net.pubnative.lite.sdk.vpaid.VideoAd;

import vastevents.VastPlayerEvent;

public final class c implements Runnable {
    public final int b;
    public final Object c_3;

    /**
     * Same argument order as the other single-object runnables: the object, then the tag.
     */
    public c(Object obj, int i) {
        this.b = i;
        this.c_3 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                MultiInstanceInvalidationClient.a((MultiInstanceInvalidationClient) this.c_3);
                break;
            case 1:
                DTBAdMRAIDBannerController.i((DTBAdMRAIDBannerController) this.c_3);
                break;
            case 2:
                DTBAdMRAIDInterstitialController.g((DTBAdMRAIDInterstitialController) this.c_3);
                break;
            case 3:
                ((com.applovin.exoplayer2.ui.d) this.c_3).a();
                break;
            case 4:
                sg_2.r((sg_2) this.c_3);
                break;
            case 5:
                v9_2.D((v9_2) this.c_3);
                break;
            case 6:
                y4_2.h((y4_2) this.c_3);
                break;
            case 7:
                // The static handler is read once into a local, so the null check and the call use
                // the same value even if the field is reassigned in between.
                JavaMessageHandler javaMessageHandler = UnityBridge.messageHandler;
                // With no registered handler the update is dropped, and nothing here keeps it for
                // later delivery.
                if (javaMessageHandler != null) {
                    // Here the stored object is the message payload, a String, rather than an
                    // owner object, and the event name is fixed.
                    javaMessageHandler.onMessage("ETicketsCountUpdated", (String) this.c_3);
                    break;
                }
                break;
            case 8:
                iq_2.f((iq_2) this.c_3);
                break;
            case 9:
                wi_2.h((wi_2) this.c_3);
                break;
            case 10:
                MraidAdRendererContainer.c((MraidAdRendererContainer) this.c_3);
                break;
            case 11:
                ViewVisibilityObserver.b((ViewVisibilityObserver) this.c_3);
                break;
            case 12:
                InterstitialAdBaseDelegate.g((InterstitialAdBaseDelegate) this.c_3);
                break;
            case 13:
                w_2$a.a((w_2) this.c_3);
                break;
            case 14:
                LevelPlayNativeAd.c((LevelPlayNativeAd) this.c_3);
                break;
            case 15:
                // The stored object is an inner VastVideoPlayerPresenter$c, and this$0 gives the
                // presenter whose state machine and view are used.
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((VastVideoPlayerPresenter$c) this.c_3).this$0;
                // The state machine receives CLICKED before the view is looked up, so this event
                // is sent even when no view is available.
                vastVideoPlayerPresenter.vastVideoPlayerStateMachine.onEvent(VastPlayerEvent.CLICKED);
                // The view reference's get() result goes to Objects.onNotNull with new r_2(2)
                // instead of being dereferenced here, so a missing view causes no
                // NullPointerException on this line.
                Objects.onNotNull((VastVideoAdPlayerView) vastVideoPlayerPresenter.vastVideoPlayerViewReference.get(), new r_2(2));
                break;
            case 16:
                AdView.r((AdView) this.c_3);
                break;
            case 17:
                N.a((N) this.c_3);
                break;
            case 18:
                b1_2.a((b1_2) this.c_3);
                break;
            case 19:
                q1_2.g((q1_2) this.c_3);
                break;
            case 20:
                // This case expects the WeakReference itself rather than the object it refers to.
                x7_2.a((WeakReference) this.c_3);
                break;
            case 21:
                HlsSampleStreamWrapper.b((HlsSampleStreamWrapper) this.c_3);
                break;
            case 22:
                MRAIDInterstitial.c0((MRAIDInterstitial) this.c_3);
                break;
            default:
                // The default for every tag outside 0 to 22.
                VideoAd.m((VideoAd) this.c_3);
                break;
        }
    }
}
