/*
 * Holds one deferred single-object call selected by an index and performs it when run is invoked.
 * run switches on the stored index, casts the target to the type that case requires and passes it
 * to a static method. One case calls an instance method directly instead. Both fields are final,
 * so repeated runs repeat the same call.
 */
package androidx.room;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.lorrafen.ads.fragmentation.MintegralFragment;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.i5_2;
import com.ironsource.ik_2;
import com.ironsource.nu_2$b;
import com.ironsource.or_2;
import com.ironsource.s3_2;
import com.ironsource.tr_2;
import com.ironsource.y;
import com.renlarix.sdk.RenlaRixBannerAd;
import com.renlarix.sdk.vast.VastAdRenderer;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.vungle.ads.o0_2;
import com.vungle.ads.o0_2$b;

import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager;

import mintegral.MintegralFragmentTarget;

import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.HyBidAdView;
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

public final class ObjectReleaseRunnable implements Runnable {
    /**
     * Receiver or sole argument of the deferred call. In case 2 it is a FlushReason value rather
     * than the object doing the work.
     */
    public final Object target;
    /**
     * Cases 0 to 18 have their own branch. Any other value is not rejected but is routed to the
     * default branch.
     */
    public final int caseIndex;

    public ObjectReleaseRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // The returns limit each index to a single call. Removing one would let execution fall
        // into the next case and its differently typed cast.
        switch (caseIndex) {
            case 0:
                QueryInterceptorDatabase.e((QueryInterceptorDatabase) this.target);
                return;

            case 1:
                DTBAdMRAIDBannerController.j((DTBAdMRAIDBannerController) this.target);
                return;

            case 2:
                AppEventQueue.c((FlushReason) this.target);
                return;

            case 3:
                CodelessMatcher.a((CodelessMatcher) this.target);
                return;

            case 4:
                nu_2$b.b((nu_2$b) this.target);
                return;

            case 5:
                s3_2.e((ik_2) this.target);
                return;

            case 6:
                tr_2.e((or_2) this.target);
                return;

            case 7:
                y.h((y) this.target);
                return;

            case 8:
                RenlaRixBannerAd.e((RenlaRixBannerAd) this.target);
                return;

            case 9:
                VastAdRenderer.e((VastAdRenderer) this.target);
                return;

            // An instance call rather than a static one, so a null target throws
            // NullPointerException before launchPrivacyUrl is reached.
            case 10:
                ((NativeAdViewModel) this.target).launchPrivacyUrl();
                return;

            case 11:
                o0_2$b.d((o0_2) this.target);
                return;

            case 12:
                InMobiAudio.a((InMobiAudio) this.target);
                return;

            case 13:
                i5_2.c((i5_2) this.target);
                return;

            case 14:
                DefaultDrmSessionManager.d.b((DefaultDrmSessionManager.d) this.target);
                return;

            case 15:
                MRAIDView.f((MRAIDView) this.target);
                return;

            case 16:
                HyBidAdView.b((HyBidAdView) this.target);
                return;

            case 17:
                FileLoader.b((FileLoader) this.target);
                return;

            case 18:
                ViewObserver.a((ViewObserver) this.target);
                return;

            // Taken for every index outside 0 to 18. The target must then be a
            // MintegralFragmentTarget, or the cast throws ClassCastException.
            default:
                MintegralFragment.a((MintegralFragmentTarget) this.target);
        }
    }
}
