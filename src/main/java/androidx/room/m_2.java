/*
 * Wraps one deferred single-object call as a Runnable. The constructor stores a target and an
 * opcode. run() casts the target to the type that opcode selects and either passes it to a static
 * helper or invokes a method on it directly. Opcodes 0 to 19 each map to one call, and any other
 * value runs the LevelPlayInMobiCustomInterstitial helper after the switch. Both fields are final,
 * so running the same instance again repeats the same call.
 */
package androidx.room;

import android.view.View;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.facebook.internal.FileLruCache;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.inmobi.media.C9;
import com.ironsource.adapters.custom.levelplayinmobi.LevelPlayInMobiCustomInterstitial;
import com.ironsource.av_2;
import com.ironsource.fd_2;
import com.ironsource.u5_2;
import com.renlarix.sdk.RenlaRixInterstitialAd;
import com.renlarix.sdk.mraid.MraidAdRenderer;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.vungle.ads.q_2;
import com.vungle.ads.q_2$b;

import io.bidmachine.NetworkRegistry;
import io.bidmachine.NetworkRegistryCallback;

import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

public final class m_2 implements Runnable {
    // Selects which deferred call run() performs.
    public final int b_5;
    /**
     * Sole operand, and the runtime type it needs depends on b_5. A mismatch surfaces as
     * ClassCastException only inside run().
     */
    public final Object c;

    public m_2(Object target, int opcode) {
        this.b_5 = opcode;
        this.c = target;
    }

    @Override
    public final void run() {
        switch(this.b_5) {
            case 0: {
                QueryInterceptorStatement.a(((QueryInterceptorStatement)this.c));
                return;
            }
            case 1: {
                DtbOmSdkSessionManager.a(((DtbOmSdkSessionManager)this.c));
                return;
            }
            case 2: {
                FileLruCache.a(((FileLruCache)this.c));
                return;
            }
            case 3: {
                ((PlayerControlView)this.c).hide();
                return;
            }
            case 4: {
                av_2.c(((av_2)this.c));
                return;
            }
            case 5: {
                fd_2.M(((fd_2)this.c));
                return;
            }
            case 6: {
                com.ironsource.lifecycle.b_2.c(((com.ironsource.lifecycle.b_2)this.c));
                return;
            }
            case 7: {
                u5_2.L(((u5_2)this.c));
                return;
            }
            case 8: {
                RenlaRixInterstitialAd.c(((RenlaRixInterstitialAd)this.c));
                return;
            }
            case 9: {
                MraidAdRenderer.i(((MraidAdRenderer)this.c));
                return;
            }
            case 10: {
                BannerViewModel.j(((BannerViewModel)this.c));
                return;
            }
            case 11: {
                // Here the operand is itself a Runnable handed to LinkHandler, so this instance
                // wraps another task rather than an SDK object.
                LinkHandler.b(((Runnable)this.c));
                return;
            }
            case 12: {
                // Only a View is required here, not a tracker instance.
                OMVideoViewabilityTracker.a(((View)this.c));
                return;
            }
            case 13: {
                ((RewardedCsmAdLoader)this.c).loadAd();
                return;
            }
            case 14: {
                BiddingBaseManager.c(((BiddingBaseManager)this.c));
                return;
            }
            case 15: {
                q_2$b.c(((q_2)this.c));
                return;
            }
            case 16: {
                ((BridgeEventHandler)this.c).onAdSkipped();
                return;
            }
            case 17: {
                C9.b(((C9)this.c));
                return;
            }
            case 18: {
                NetworkRegistry.b(((NetworkRegistryCallback)this.c));
                return;
            }
            case 19: {
                HyBidEndCardView.e(((HyBidEndCardView)this.c));
                return;
            }
        }

        // Fallback for every opcode outside 0 to 19, so a mistyped opcode lands here and fails the
        // cast unless the target happens to be that interstitial.
        LevelPlayInMobiCustomInterstitial.a(((LevelPlayInMobiCustomInterstitial)this.c));
    }
}
