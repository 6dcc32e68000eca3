/*
 * Defers until run() executes either one of seventeen two-operand calls or the completion of a
 * Task from a FirebaseMessaging lookup. The constructor takes the opcode first, then two untyped
 * operands. run() casts them to the types the chosen case expects and passes them on in stored
 * order. Opcodes 0 to 16 each return after one call, and every other value falls through to the
 * Task-completion path.
 */
package androidx.window.embedding;

import android.content.Context;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import com.applovin.impl.mg_2;
import com.applovin.impl.n5_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.nativeAd.b_2;
import com.applovin.impl.wq;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.k7_2;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.cl_2;
import com.ironsource.zk_2;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.internal.util.a_2;
import com.vungle.ads.k1_2;
import com.vungle.ads.u_2;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.x_2;

import java.util.ArrayList;
import java.util.List;

import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;

public final class f implements Runnable {
    // Selects which deferred call run() performs.
    public final int b;
    /**
     * First operand. In cases 1, 5, 6 and 11 it is the data or Context rather than the object that
     * owns the called method, and in case 13 it is passed on uncast.
     */
    public final Object c_3;
    /**
     * Second operand; on the fall-through path it must be the TaskCompletionSource that receives
     * the outcome.
     */
    public final Object d;

    /**
     * No type checks happen here, so a wrong pairing of opcode and operands shows up as
     * ClassCastException inside run(). For example, new f(5, context, id) later calls
     * FacebookSdk.i(context, id).
     */
    public f(int opcode, Object first, Object second) {
        this.b = opcode;
        this.c_3 = first;
        this.d = second;
    }

    @Override
    public final void run() {
        switch(this.b) {
            case 0: {
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(((ExtensionEmbeddingBackend.SplitListenerWrapper)this.c_3), ((ArrayList)this.d));
                return;
            }
            case 1: {
                ConstraintTracker.a(((List)this.c_3), ((ConstraintTracker)this.d));
                return;
            }
            case 2: {
                mg_2.e(((mg_2)this.c_3), ((String)this.d));
                return;
            }
            case 3: {
                b_2.e(((b_2)this.c_3), ((AppLovinNativeAdImpl)this.d));
                return;
            }
            case 4: {
                wq.a_2.d(((wq.a_2)this.c_3), ((n5_2)this.d));
                return;
            }
            case 5: {
                FacebookSdk.i(((Context)this.c_3), ((String)this.d));
                return;
            }
            case 6: {
                MintegralAdapter.e(((String)this.c_3), ((MintegralAdapter)this.d));
                return;
            }
            case 7: {
                cl_2.k(((cl_2)this.c_3), ((LevelPlayReward)this.d));
                return;
            }
            case 8: {
                zk_2.q(((zk_2)this.c_3), ((LevelPlayBannerAdViewListener)this.d));
                return;
            }
            case 9: {
                ShowOperationState.d(((ShowOperationState)this.c_3), ((UnityAds.UnityAdsShowCompletionState)this.d));
                return;
            }
            case 10: {
                u_2.a(((u_2)this.c_3), ((k1_2)this.d));
                return;
            }
            case 11: {
                a_2.b(((Context)this.c_3), ((a_2)this.d));
                return;
            }
            case 12: {
                ReportingController.a(((ReportingController)this.c_3), ((ReportingTracker)this.d));
                return;
            }
            case 13: {
                // The only case that passes an operand without a cast, so k7_2.a must declare that
                // parameter as Object.
                k7_2.a(this.c_3, ((k7_2)this.d));
                return;
            }
            case 14: {
                c.b_2.b(((c.b_2)this.c_3), ((LoadAdError)this.d));
                return;
            }
            case 15: {
                x_2.a(((x_2)this.c_3), ((ExoPlayerImplInternal.PlaybackInfoUpdate)this.d));
                return;
            }
            case 16: {
                AudioRendererEventListener.EventDispatcher.i(((AudioRendererEventListener.EventDispatcher)this.c_3), ((Exception)this.d));
                return;
            }
        }

        // Reached for any opcode outside 0 to 16.
        TaskCompletionSource source = (TaskCompletionSource)this.d;
        FirebaseMessaging messaging = (FirebaseMessaging)this.c_3;
        try {
            // messaging.a() runs on whatever thread executes this Runnable, and its value,
            // including null, becomes the task result.
            source.setResult(messaging.a());
        }
        catch(Exception e) {
            // Any Exception from a(), checked or unchecked, fails the task instead of escaping
            // run(), so waiters on the source's Task complete either way. Errors are not caught
            // and propagate.
            source.setException(e);
        }
    }
}
