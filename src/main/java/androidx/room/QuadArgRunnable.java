/*
 * Defers a call with three object inputs, chosen by an index. The constructor stores the target,
 * two arguments and the index, and run casts all three to the types that case expects before
 * passing them to one static method. Indices 0 to 5 each select a call, and any other index goes
 * to the DRM event dispatcher in the default branch.
 */
package androidx.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.ironsource.an_2;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;

import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

public final class QuadArgRunnable implements Runnable {
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final int caseIndex;

    /**
     * The index comes last here, after the three objects. The fields are final, so the same call
     * with the same inputs repeats on each run.
     */
    public QuadArgRunnable(Object target, Object firstArg, Object secondArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                QueryInterceptorDatabase.o((QueryInterceptorDatabase) this.target, (SupportSQLiteQuery) this.firstArg, (QueryInterceptorProgram) this.secondArg);
                break;

            case 1:
                ImageViewUtils.h((com.applovin.impl.sdk.j_2) this.target, (Bitmap) this.firstArg, (ImageView) this.secondArg);
                break;

            // The slots are not passed in field order here. firstArg, a Context, goes first and
            // target, a String, goes second, so a caller must store the String in target for the
            // casts to succeed.
            case 2:
                FetchedAppGateKeepersManager.b((Context) this.firstArg, (String) this.target, (String) this.secondArg);
                break;

            case 3:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.target, (Format) this.firstArg, (DecoderReuseEvaluation) this.secondArg);
                break;

            case 4:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.target, (MediaSourceEventListener) this.firstArg, (MediaLoadData) this.secondArg);
                break;

            case 5:
                an_2.P((an_2) this.target, (AdapterNativeAdData) this.firstArg, (AdapterNativeAdViewBinder) this.secondArg);
                break;

            // Reached for any index other than 0 to 5. secondArg must be an Exception, or null,
            // for the cast to pass.
            default:
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.firstArg, (Exception) this.secondArg);
        }
    }
}
