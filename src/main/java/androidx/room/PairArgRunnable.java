/*
 * Defers a two-argument call. The constructor captures an index, a target and one argument, and
 * run casts both objects to the types that index expects and passes them, target first, to one
 * static method. Indices 0 to 16 have their own cases, and any other index reaches the
 * RewardedAdEventListenerNotifications call. All three fields are final, so the call and its
 * inputs are fixed when the instance is built. Unlike the single-object runnables in this package,
 * the index is the first constructor parameter.
 */
package androidx.room;

import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.webkit.WebView;

import com.amazon.device.ads.DTBMetricsProcessor;
import com.applovin.impl.a7_2;
import com.applovin.impl.qr_2;
import com.applovin.impl.sdk.q_2;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.cp_2;
import com.ironsource.ir_2;
import com.ironsource.kl_2;
import com.ironsource.mr_2;
import com.ironsource.ru_2;
import com.ironsource.tr_2;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

public final class PairArgRunnable implements Runnable {

    public final Object target;
    /**
     * Second value handed to the chosen method. Its expected type varies by case, from String and
     * List to the cp_2 array in case 11.
     */
    public final Object argument;
    public final int caseIndex;

    /**
     * Parameter order is index, target, argument. Swapping target and argument still compiles
     * because both are Object, and the mistake only fails when run casts them.
     */
    public PairArgRunnable(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // break ends each case. Nothing follows the switch, so it has the same effect as the
        // returns used in the single-object runnables.
        switch (caseIndex) {
            case 0:
                QueryInterceptorDatabase.b((QueryInterceptorDatabase) this.target, (String) this.argument);
                break;

            case 1:
                DTBMetricsProcessor.a((DTBMetricsProcessor) this.target, (List) this.argument);
                break;

            case 2:
                a7_2.a_2.f((a7_2.a_2) this.target, (a7_2) this.argument);
                break;

            case 3:
                qr_2.c((qr_2) this.target, (WebView) this.argument);
                break;

            case 4:
                q_2.c((q_2) this.target, (String) this.argument);
                break;

            // Here the target is a ScheduledFuture and the argument a TaskCompletionSource. Both
            // go to a static method on Task.Companion rather than to a method of the target's own
            // class.
            case 5:
                Task.Companion.f((ScheduledFuture) this.target, (TaskCompletionSource) this.argument);
                break;

            case 6:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.target, (JobParameters) this.argument);
                break;

            case 7:
                NetworkTypeObserver.a((NetworkTypeObserver) this.target, (NetworkTypeObserver.Listener) this.argument);
                break;

            case 8:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                break;

            case 9:
                PangleAdapter.d((PangleAdapter) this.target, (String) this.argument);
                break;

            case 10:
                kl_2.g((kl_2) this.target, (String) this.argument);
                break;

            case 11:
                ru_2.j((ru_2) this.target, (cp_2[]) this.argument);
                break;

            case 12:
                tr_2.i((mr_2) this.target, (ir_2) this.argument);
                break;

            // In this case the target is a Consumer and the argument an AdResponse, so the
            // receiver slot carries a callback rather than the repository.
            case 13:
                SmaatoSdkRepository.g((Consumer) this.target, (AdResponse) this.argument);
                break;

            case 14:
                VastErrorTracker.a((VastErrorTracker) this.target, (String) this.argument);
                break;

            case 15:
                CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) this.target, (String) this.argument);
                break;

            case 16:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c.b_2) this.target, (LoadAdError) this.argument);
                break;

            // Any index outside 0 to 16, such as 17, lands here, and the argument must then be a
            // Consumer.
            default:
                RewardedAdEventListenerNotifications.i((RewardedAdEventListenerNotifications) this.target, (Consumer) this.argument);
        }
    }
}
