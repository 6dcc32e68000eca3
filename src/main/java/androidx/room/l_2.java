/*
 * Defers a call until run() executes, choosing among eight three-operand static calls or a custom
 * key/value write by a kind tag. The constructor stores three untyped operands and the tag. run()
 * casts the operands to the types the selected case expects and passes them on in field order. Any
 * kind outside 0 to 7 falls through to the key/value path, which treats the second and third
 * operands as strings.
 */
package androidx.room;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;
import com.ironsource.pj;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

import dk.z_2;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.c0_2;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

import java.io.IOException;

import tk.p_2;
import tk.v_2;

public final class l_2 implements Runnable {
    // Selects which deferred call run() performs.
    public final int b;
    /**
     * First operand, passed first in every case; on the fall-through path it must be a v_2 whose g
     * field supplies the p_2 used.
     */
    public final Object c;
    public final Object d;
    public final Object f;

    /**
     * Types are not checked here, so a kind that does not match its operands fails with
     * ClassCastException only when run() executes. For example, new l_2(db, query, program, 0)
     * later runs QueryInterceptorDatabase.p(db, query, program).
     */
    public l_2(Object first, Object second, Object third, int kind) {
        this.b = kind;
        this.c = first;
        this.d = second;
        this.f = third;
    }

    @Override
    public final void run() {
        switch(this.b) {
            case 0: {
                QueryInterceptorDatabase.p(((QueryInterceptorDatabase)this.c), ((SupportSQLiteQuery)this.d), ((QueryInterceptorProgram)this.f));
                return;
            }
            case 1: {
                DtbOmSdkSessionManager.c(((DtbOmSdkSessionManager)this.c), ((View)this.d), ((FriendlyObstructionPurpose)this.f));
                return;
            }
            case 2: {
                com.applovin.impl.mediation.g.p(((com.applovin.impl.mediation.g)this.c), ((MaxAdapterResponseParameters)this.d), ((Activity)this.f));
                return;
            }
            case 3: {
                com.applovin.impl.sdk.l_2.b(((com.applovin.impl.sdk.l_2)this.c), ((com.applovin.impl.sdk.ad.b_2)this.d), ((Context)this.f));
                return;
            }
            case 4: {
                // In this case the first operand is the request, not an instance of the class
                // whose method is called.
                pj.d(((InitRequest)this.c), ((Context)this.d), ((InitListener)this.f));
                return;
            }
            case 5: {
                c0_2.a(((c0_2)this.c), ((z_2.a_2)this.d), ((MediaSource.MediaPeriodId)this.f));
                return;
            }
            case 6: {
                AdsMediaSource.b_2.b(((AdsMediaSource.b_2)this.c), ((MediaSource.MediaPeriodId)this.d), ((IOException)this.f));
                return;
            }
            case 7: {
                VideoRendererEventListener.EventDispatcher.b(((VideoRendererEventListener.EventDispatcher)this.c), ((Format)this.d), ((DecoderReuseEvaluation)this.f));
                return;
            }
        }

        // Reached for any kind not handled above, including negative values. The casts of d and f
        // throw ClassCastException for non-string operands, while null values pass them.
        String key = (String)this.d;
        String value = (String)this.f;
        p_2 crashlytics = ((v_2)this.c).g;
        try {
            crashlytics.d.d.a(key, value);
        }
        catch(IllegalArgumentException e) {
            Context context = crashlytics.a;
            // Rethrow only in debuggable builds (ApplicationInfo.FLAG_DEBUGGABLE).
            if(context != null && (context.getApplicationInfo().flags & 2) != 0) {
                throw e;
            }
            // In a non-debuggable build, or when no Context is held, the failed write is logged
            // and dropped instead of propagating.
            Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
        }
    }
}
