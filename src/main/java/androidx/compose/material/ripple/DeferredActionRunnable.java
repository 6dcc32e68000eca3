/*
 * Runs one deferred action against a stored target. The kind chosen at construction decides which
 * type run casts the target to and which static helper it passes the target to; kind 14 instead
 * calls onPrepared on the target. Target and kind never change, so the runnable can be posted to a
 * handler or executor and makes the same call each time it runs.
 */
package androidx.compose.material.ripple;

import android.os.Bundle;

import androidx.room.MultiInstanceInvalidationClient;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.exoplayer2.ui.d;
import com.applovin.impl.sdk.network.b_2;
import com.facebook.appevents.UserDataStore;
import com.inmobi.media.M6;
import com.inmobi.media.q1_2;
import com.inmobi.media.x7_2;
import com.ironsource.adapters.moloco.banner.MolocoBannerAdapter;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.xl_2;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;
import com.vungle.ads.w_2;
import com.vungle.ads.w_2$a;

import io.bidmachine.media3.exoplayer.StreamVolumeManager;
import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;

import java.lang.ref.WeakReference;

public final class DeferredActionRunnable implements Runnable {

    /**
     * Kinds 0 through 14 each have their own case in run, and every other value, including
     * negatives, uses the RewardedAdLoader branch with an xl_2 target.
     */
    public final int kind;
    /**
     * Must be of the type its kind's case casts to, otherwise run throws ClassCastException. Kind
     * 5 expects a Bundle, and kind 12 expects a WeakReference rather than the referenced object.
     */
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 1:
                MultiInstanceInvalidationClient.b((MultiInstanceInvalidationClient) this.target);
                return;
            case 2:
                DTBAdMRAIDInterstitialController.f((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 3:
                d.u((d) this.target);
                return;
            case 4:
                b_2.d((b_2) this.target);
                return;
            case 5:
                UserDataStore.b((Bundle) this.target);
                return;
            case 6:
                MolocoBannerAdapter.a((MolocoBannerAdapter) this.target);
                return;
            case 7:
                w_2$a.c((w_2) this.target);
                return;
            case 8:
                TestSuiteActivity.d((TestSuiteActivity) this.target);
                return;
            case 9:
                M6.b((M6) this.target);
                return;
            case 10:
                com.inmobi.media.b_2.b((com.inmobi.media.b_2) this.target);
                return;
            case 11:
                q1_2.e((q1_2) this.target);
                return;
            case 12:
                x7_2.b((WeakReference) this.target);
                return;
            case 13:
                StreamVolumeManager.b_2.a((StreamVolumeManager) this.target);
                return;
            case 14:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            default:
                RewardedAdLoader.b((xl_2) this.target);
                return;
        }
    }
}
