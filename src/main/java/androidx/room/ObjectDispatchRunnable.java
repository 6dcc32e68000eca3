/*
 * Wraps one deferred single-object call chosen by an index. The constructor stores the target and
 * the index, and run casts the target to the type that index expects and hands it to one static
 * method, except for one case that performs two steps inline. The fields are final, so every run
 * of an instance repeats the same call. Indices 0 to 21 each have a case, and anything else
 * reaches the FileLoader call in the default branch. Casts are checked only in run, so a
 * mismatched target raises ClassCastException on whichever thread runs it, not at construction.
 */
package androidx.room;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DTBMetricsProcessor;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.facebook.appevents.codeless.CodelessManager;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.inmobi.media.i5_2;
import com.ironsource.bi_2;
import com.ironsource.ik_2;
import com.ironsource.nu_2;
import com.ironsource.s3_2;
import com.ironsource.y;
import com.renlarix.sdk.RenlaRix;
import com.renlarix.sdk.RenlaRixRewardedAd;
import com.renlarix.sdk.SdkInitListener;
import com.renlarix.sdk.vast.VastAdRenderer;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.vungle.ads.o0_2;
import com.vungle.ads.o0_2$b;

import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.HyBidAdView;
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

public final class ObjectDispatchRunnable implements Runnable {
    /**
     * Object the chosen call acts on. Depending on the case it is a component instance, a message,
     * a listener or a plain String.
     */
    public final Object target;
    public final int caseIndex;

    public ObjectDispatchRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every case returns after its call, so one index yields exactly one action with no
        // fall-through.
        switch (caseIndex) {
            case 0:
                QueryInterceptorDatabase.f((QueryInterceptorDatabase) this.target);
                return;

            case 1:
                DTBAdMRAIDBannerController.m((DTBAdMRAIDBannerController) this.target);
                return;

            case 2:
                DTBMetricsProcessor.b((DTBMetricsProcessor) this.target);
                return;

            case 3:
                MessagingServiceImpl.c((AppLovinCommunicatorMessage) this.target);
                return;

            case 4:
                com.applovin.impl.sdk.j_2.p((com.applovin.impl.sdk.j_2) this.target);
                return;

            // Here the target is a String rather than an object with behaviour, and the cast fails
            // at run time if anything else was stored.
            case 5:
                CodelessManager.a((String) this.target);
                return;

            case 6:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target);
                return;

            case 7:
                nu_2.b((bi_2) this.target);
                return;

            case 8:
                s3_2.f((ik_2) this.target);
                return;

            case 9:
                y.f((y) this.target);
                return;

            case 10:
                RenlaRix.a((SdkInitListener) this.target);
                return;

            case 11:
                RenlaRixRewardedAd.g((RenlaRixRewardedAd) this.target);
                return;

            case 12:
                VastAdRenderer.h((VastAdRenderer) this.target);
                return;

            case 13:
                BannerViewModel.k((BannerViewModel) this.target);
                return;

            case 14:
                RichMediaAdContentView.h((RichMediaAdContentView) this.target);
                return;

            case 15:
                o0_2$b.e((o0_2) this.target);
                return;

            // The only case with more than one step. The model is first given the
            // SMAATO_VIEWABLE_IMPRESSION beacon event through c. Only then is the value from get()
            // on its c field passed, together with a new n_2(3), to Objects.onNotNull.
            case 16:
                VastVideoPlayerModel vastVideoPlayerModel = (VastVideoPlayerModel) this.target;
                vastVideoPlayerModel.c(VastBeaconEvent.SMAATO_VIEWABLE_IMPRESSION);
                Objects.onNotNull((VastVideoPlayer.EventListener) vastVideoPlayerModel.c.get(), new com.smaato.sdk.core.lifecycle.n_2(3));
                return;

            case 17:
                VideoPlayerView.j((VideoPlayerView) this.target);
                return;

            case 18:
                i5_2.d((i5_2) this.target);
                return;

            case 19:
                io.bidmachine.media3.ui.n_2.a((io.bidmachine.media3.ui.n_2) this.target);
                return;

            case 20:
                MRAIDView.d((MRAIDView) this.target);
                return;

            case 21:
                HyBidAdView.a((HyBidAdView) this.target);
                return;

            // Catches every index not listed, such as 22 or -1, so an out-of-range index runs the
            // FileLoader call instead of failing.
            default:
                FileLoader.c((FileLoader) this.target);
        }
    }
}
