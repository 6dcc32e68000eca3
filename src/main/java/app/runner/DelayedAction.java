/*
 * Packages a call for later as a Runnable: kind, a target and an argument are captured when it is
 * built, and run forwards the target and argument to the static helper that kind selects. The
 * helpers cover ad SDK adapters, consent items, thread helpers, link and repository callbacks,
 * bidding signals, media source and DRM event dispatch, and an end card close. Nothing is computed
 * at construction, so each run call repeats the same forwarded call with the same two objects.
 */
package app.runner;

import android.util.Pair;

import com.google.android.exoplayer2.util.Util;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Kb;
import com.inmobi.media.Q7;
import com.inmobi.media.p5_2;
import com.inmobi.media.w0;
import com.ironsource.adapters.vungle.banner.VungleBannerAdapter;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.kv_2;
import com.ironsource.u5_2;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.vungle.ads.internal.i_2;
import com.vungle.ads.k1_2;
import com.vungle.ads.q_2;

import consent.PurposeItemData;
import consent.PurposeItemHandler;

import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

import org.json.JSONObject;

public final class DelayedAction implements Runnable {

    /**
     * Selects the branch in run; 0 to 15 are explicit and any other value, including a negative
     * one, reaches the end card default.
     */
    public final int kind;
    /**
     * Most branches pass target as the helper's first argument; in case 12 it is instead a Context
     * paired with the w0 argument.
     */
    public final Object target;
    public final Object argument;

    /**
     * Kind is the first parameter here, unlike the consumer classes in app.consumer, which take
     * the target first.
     */
    public DelayedAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Each branch returns right after its call, so exactly one helper runs per
                // invocation; a mismatch between kind and the stored objects' types surfaces as
                // ClassCastException here, not when the action was built.
                VungleBannerAdapter.a((JSONObject) target, (VungleBannerAdapter) argument);
                return;
            case 1:
                Util.a(((PurposeItemData) target), (PurposeItemHandler) argument);
                return;
            case 2:
                IronSourceThreadManager.b((Runnable) target, (CountDownLatch) argument);
                return;
            case 3:
                u5_2.K((u5_2) target, (kv_2) argument);
                return;
            case 4:
                com.smaato.sdk.core.linkhandler.IntentLauncher.a(((com.smaato.sdk.core.linkhandler.IntentLauncher) target), (android.content.Intent) argument);
                return;
            case 5:
                SmaatoSdkRepository.o(((com.smaato.sdk.core.util.fi.Consumer) target), (Exception) argument);
                return;
            case 6:
                BiddingBaseManager.a(((BiddingBaseManager) target), (BiddingSignals) argument);
                return;
            case 7:
                q_2.c(((q_2) target), (k1_2) argument);
                return;
            case 8:
                i_2.a(((i_2) target), (k1_2) argument);
                return;
            case 9:
                Kb.b(((Kb) target), (Map) argument);
                return;
            case 10:
                Q7.A(((Q7) target), (AdMetaInfo) argument);
                return;
            case 11:
                p5_2.c(((p5_2) target), (String) argument);
                return;
            case 12:
                w0.a(((android.content.Context) target), (w0) argument);
                return;
            case 13:
                c.b_2.a(((c.b_2) target), (com.google.android.gms.ads.admanager.AdManagerInterstitialAd) argument);
                return;
            case 14:
                MediaSourceList.a_2.h(((MediaSourceList.a_2) target), (Pair) argument);
                return;
            case 15:
                DrmSessionEventListener.EventDispatcher.d((io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) ((DrmSessionEventListener) argument));
                return;
            default:
                HyBidEndCardView.b ((HyBidEndCardView) target, (CloseButtonListener) argument);
                return;
        }
    }
}
