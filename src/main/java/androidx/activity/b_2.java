/*
 * Packs many deferred one-argument actions into a single Runnable type. The constructor stores a
 * target object and a case number. run() casts the target to the type its case expects and passes
 * it to one method. Cases 0 to 20 are listed, and any other number falls through to the MRAID
 * visibility check. Nothing runs at construction, so the object can be posted and executed later,
 * and running it again repeats the call.
 */
package androidx.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.QueryInterceptorDatabase;

import com.amazon.device.ads.DTBAdRequest;
import com.facebook.GraphRequest;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.inmobi.media.A2;
import com.inmobi.media.P;
import com.inmobi.media.d;
import com.inmobi.media.q1_2;
import com.ironsource.cl_2;
import com.ironsource.kl_2;
import com.ironsource.wi_2;
import com.renlarix.sdk.AdmCacheMonitor;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.util.ViewUtils;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.vungle.ads.w_2;
import com.vungle.ads.w_2$a;

import io.bidmachine.media3.exoplayer.source.l_2;

import tasks.PendingTask;

public final class b_2 implements Runnable {

    /**
     * Case number chosen by the creator; it must match the runtime type of c, or run() throws
     * ClassCastException.
     */
    public final int b;
    /**
     * Target handed to the selected call; it is only cast, never checked, when run() executes.
     */
    public final Object c;

    public b_2(Object target, int type) {
        this.b = type;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ComponentActivity.c((ComponentActivity) this.c);
                return;
            case 1:
                AppCompatDelegate.b((Context) this.c);
                return;
            case 2:
                ContentLoadingProgressBar.a((ContentLoadingProgressBar) this.c);
                return;
            case 3:
                QueryInterceptorDatabase.n((QueryInterceptorDatabase) this.c);
                return;
            case 4:
                DTBAdRequest.c((DTBAdRequest) this.c);
                return;
            case 5:
                com.applovin.impl.sdk.j_2.m((com.applovin.impl.sdk.j_2) this.c);
                return;
            case 6:
                AppEventsConversionsAPITransformerWebRequests.a((GraphRequest) this.c);
                return;
            case 7:
                DownloadHelper.g((DownloadHelper) this.c);
                return;
            case 8:
                cl_2.j((cl_2) this.c);
                return;
            case 9:
                kl_2.e((kl_2) this.c);
                return;
            case 10:
                wi_2.g((wi_2) this.c);
                return;
            case 11:
                AdmCacheMonitor.c((AdmCacheMonitor) this.c);
                return;
            case 12:
                // Unlike the other cases, this reads a view field from the ResizeManager and
                // detaches that view from its parent, instead of passing the manager itself.
                ViewUtils.removeFromParent(((ResizeManager) this.c).d);
                return;
            case 13:
                // The target is cast to w_2 but handled by a static method of its nested class
                // w_2$a.
                w_2$a.d((w_2) this.c);
                return;
            case 14:
                VideoPlayerView.g((VideoPlayerView) this.c);
                return;
            case 15:
                A2.a((A2) this.c);
                return;
            case 16:
                P.b((d) this.c);
                return;
            case 17:
                q1_2.c((q1_2) this.c);
                return;
            case 18:
                // Fully qualified because the simple name b_2 here would otherwise resolve to this
                // class itself.
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2) this.c);
                return;
            case 19:
                l_2.c((l_2) this.c);
                return;
            case 20:
                PendingTask.execute((PendingTask) this.c);
                return;
            // Any number outside 0 to 20 ends here, so a wrong number shows up as a
            // ClassCastException unless the target is an MraidInteractor.
            default:
                ((MraidInteractor) this.c).handleVisibilityParamsCheck();
                return;
        }
    }
}
