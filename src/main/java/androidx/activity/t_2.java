/*
 * Runnable that defers one of 21 calls chosen by a case number. Each branch casts the stored
 * object to its expected type and passes it on, so a mismatched pair fails only when run()
 * executes. Most branches call a static helper with the target. Cases 1 and 4 call instance
 * methods, case 9 starts a coroutine and case 11 acts on a field of the target's outer activity.
 * Cases 0 to 19 are explicit, and every other number reaches the HTTP client branch.
 */
package androidx.activity;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.RoomTrackingLiveData;

import com.applovin.impl.ec_2;
import com.applovin.impl.mg_2;
import com.applovin.impl.sg_2;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.inmobi.media.Kb;
import com.inmobi.media.f0_2;
import com.inmobi.media.g0_2;
import com.inmobi.media.k5_2;
import com.ironsource.fd_2;
import com.moloco.sdk.acm.eventprocessing.k_2;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity$a;
import com.vungle.ads.q_2$b;

import coroutines.CoroutineLauncher;

import io.bidmachine.BidMachineAd$d;
import io.bidmachine.SessionManager;
import io.bidmachine.media3.ui.DefaultTimeBar;

import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;
import net.pubnative.lite.sdk.network.PNHttpClient;
import net.pubnative.lite.sdk.network.PendingRequest;

public final class t_2 implements Runnable {

    /**
     * Branch selector, read only in run().
     */
    public final int b_5;
    /**
     * Object handed to the branch; its runtime type must match that branch's cast.
     */
    public final Object c;

    public t_2(Object obj, int i) {
        this.b_5 = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b_5) {
            case 0:
                FullyDrawnReporter.a((FullyDrawnReporter) this.c);
                return;
            case 1:
                ((Toolbar)this.c).collapseActionView();
                return;
            case 2:
                ComputableLiveData.a((ComputableLiveData) this.c);
                return;
            case 3:
                RoomTrackingLiveData.a((RoomTrackingLiveData) this.c);
                return;
            case 4:
                ((ec_2) this.c).notifyDataSetChanged();
                return;
            case 5:
                mg_2.g((mg_2) this.c);
                return;
            case 6:
                sg_2.l((sg_2) this.c);
                return;
            case 7:
                StyledPlayerControlView.a((StyledPlayerControlView) this.c);
                return;
            case 8:
                fd_2.J((fd_2) this.c);
                return;
            case 9:
                // Reads the launch scope from field d of the target and builds a fresh j_2 bound
                // to the same target each time run() is called.
                CoroutineLauncher.launch(((k_2) this.c).d, null, null, new com.moloco.sdk.acm.eventprocessing.j_2((k_2) this.c, null), 3);
                return;
            case 10:
                SmaatoSdkRepository.n((Consumer) this.c);
                return;
            case 11:
                // The target is an inner-class instance; the close button belongs to its outer
                // activity, reached through this$0.
                Objects.onNotNull(((InterstitialAdActivity$a) this.c).this$0.closeButton, new com.smaato.sdk.interstitial.view.b_2(0));
                return;
            case 12:
                q_2$b.d((com.vungle.ads.q_2) this.c);
                return;
            case 13:
                Kb.b((Kb) this.c);
                return;
            case 14:
                // The target is cast to g0_2, while the handler lives on f0_2.
                f0_2.a((g0_2) this.c);
                return;
            case 15:
                k5_2.z((k5_2) this.c);
                return;
            case 16:
                BidMachineAd$d.b((BidMachineAd$d) this.c);
                return;
            case 17:
                // The target here is a Context, not an SDK object.
                SessionManager.a((Context) this.c);
                return;
            case 18:
                DefaultTimeBar.a((DefaultTimeBar) this.c);
                return;
            case 19:
                VastInterstitialActivity.d((VastInterstitialActivity) this.c);
                return;
            // Any number outside 0 to 19 expects a PendingRequest.
            default:
                PNHttpClient.a((PendingRequest) this.c);
                return;
        }
    }
}
