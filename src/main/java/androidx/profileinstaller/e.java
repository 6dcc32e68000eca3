/*
 * Defers a two-argument static call until run. The constructor stores an integer tag and two
 * objects, and run switches on the tag to cast both objects and hand them to one of fourteen
 * static helpers. Nothing is computed locally, so the outcome depends on which tag was chosen and
 * on whether c and d really have the types that case casts to.
 */
package androidx.profileinstaller;

import android.content.Context;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.n5_2;
import com.applovin.impl.q1_2;
import com.applovin.impl.wq;
import com.applovin.impl.xq_2;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.Kb;
import com.inmobi.media.k3_2;
import com.ironsource.b7_2;
import com.ironsource.ul_2;
import com.ironsource.zk_2;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.services.store.core.api.Store;

import constraints.ConstraintState;

import io.bidmachine.BidMachineAd$d;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.utils.BMError;

public final class e implements Runnable {
    /**
     * Selects the case in run: values 0 to 12 have their own cases, and any other value, including
     * a negative one, takes the audio renderer dispatcher call.
     */
    public final int b;
    public final Object c;
    public final Object d_3;

    /**
     * Unlike the single-object runnables, the tag is the first parameter here, followed by the two
     * objects in the order run passes them on.
     */
    public e(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d_3 = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.c, (Context) this.d_3);
                break;
            case 1:
                MaxFullscreenAdImpl.m((MaxFullscreenAdImpl) this.c, (String) this.d_3);
                break;
            case 2:
                q1_2.a_2.h((q1_2.a_2) this.c, (n5_2) this.d_3);
                break;
            case 3:
                wq.a_2.i((wq.a_2) this.c, (xq_2) this.d_3);
                break;
            case 4:
                b7_2.b((b7_2) this.c, (BannerAdView) this.d_3);
                break;
            case 5:
                ul_2.a((ul_2) this.c, (String) this.d_3);
                break;
            case 6:
                zk_2.n((zk_2) this.c, (LevelPlayAdSize) this.d_3);
                break;
            case 7:
                // Here c is an Integer rather than an owner object; a null c passes the cast and
                // reaches Store.a unchanged.
                Store.a((Integer) this.c, (String) this.d_3);
                break;
            case 8:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.c;
                ConstraintTrackingWorker.b(constraintTrackingWorker, (ConstraintState) this.d_3);
                break;
            case 9:
                Kb.a((Kb) this.c, (String) this.d_3);
                break;
            case 10:
                // As in case 7, the first object is an Integer, paired this time with a Context.
                k3_2.a((Integer) this.c, (Context) this.d_3);
                break;
            case 11:
                BidMachineAd$d.c((BidMachineAd$d) this.c, (BMError) this.d_3);
                break;
            case 12:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d.b_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d.b_2) this.c, (LoadAdError) this.d_3);
                break;
            default:
                // When the tag and objects don't match, this cast throws ClassCastException on the
                // thread running the task, not where the instance was built.
                AudioRendererEventListener.EventDispatcher.j((AudioRendererEventListener.EventDispatcher) this.c, (DecoderCounters) this.d_3);
                break;
        }
    }
}
