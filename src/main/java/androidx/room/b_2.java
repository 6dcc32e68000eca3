/*
 * Holds one object and a tag and performs one tag-selected action on that object when run. Tags 0
 * to 21 each map to a specific helper, and any other value goes to InMobiInterstitialAdapter.a.
 * Most cases pass the object to a static method. Case 18 calls onClickSuccess on the outer
 * presenter of a VastVideoPlayerPresenter$b, and case 19 hands the object to
 * PendingAction.execute.
 */
package androidx.room;

import android.app.Activity;

import actions.PendingAction;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.impl.q9_2;
import com.applovin.impl.sg_2;
import com.applovin.impl.v9_2;
import com.applovin.impl.y4_2;
import com.lorrafen.DeviceHelper;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.M6;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.cl_2;
import com.ironsource.iq_2;
import com.ironsource.md_2;
import com.ironsource.zk_2;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$b;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.vungle.ads.w_2;
import com.vungle.ads.w_2$a;

public final class b_2 implements Runnable {
    public final int b;
    /**
     * Cast separately in each case inside run. The constructor accepts any object, so type errors
     * only surface when the task runs.
     */
    public final Object c_3;

    /**
     * The object comes first and the tag second, matching the other single-object runnables.
     */
    public b_2(Object obj, int i) {
        this.b = i;
        this.c_3 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                InvalidationTracker.a((InvalidationTracker) this.c_3);
                break;
            case 1:
                DeviceHelper.refreshActivity((Activity) this.c_3);
                break;
            case 2:
                DTBAdMRAIDBannerController.p((DTBAdMRAIDBannerController) this.c_3);
                break;
            case 3:
                DTBAdMRAIDInterstitialController.h((DTBAdMRAIDInterstitialController) this.c_3);
                break;
            case 4:
                com.applovin.exoplayer2.ui.b_2.b((com.applovin.exoplayer2.ui.b_2) this.c_3);
                break;
            case 5:
                com.applovin.impl.adview.a_2.p((com.applovin.impl.adview.a_2) this.c_3);
                break;
            case 6:
                q9_2.B((q9_2) this.c_3);
                break;
            case 7:
                com.applovin.impl.sdk.j_2.q((com.applovin.impl.sdk.j_2) this.c_3);
                break;
            case 8:
                sg_2.t((sg_2) this.c_3);
                break;
            case 9:
                v9_2.F((v9_2) this.c_3);
                break;
            case 10:
                y4_2.g((y4_2) this.c_3);
                break;
            case 11:
                cl_2.l((cl_2) this.c_3);
                break;
            case 12:
                iq_2.k((iq_2) this.c_3);
                break;
            case 13:
                md_2.i((md_2) this.c_3);
                break;
            case 14:
                zk_2.r((zk_2) this.c_3);
                break;
            case 15:
                RenlaRixOmniAd.c((RenlaRixOmniAd) this.c_3);
                break;
            case 16:
                // The helper is declared on w_2$a but takes the w_2 instance.
                w_2$a.g((w_2) this.c_3);
                break;
            case 17:
                com.vungle.ads.internal.load.c.a((com.vungle.ads.internal.load.c) this.c_3);
                break;
            case 18:
                ((VastVideoPlayerPresenter$b) this.c_3).this$0.onClickSuccess();
                break;
            case 19:
                PendingAction.execute((PendingAction) this.c_3);
                break;
            case 20:
                M6.a((M6) this.c_3);
                break;
            case 21:
                VastElementView.e((VastElementView) this.c_3);
                break;
            default:
                // Reached by every tag not listed above, so a mistyped tag lands here and fails
                // the InMobiInterstitial cast unless the object happens to match.
                InMobiInterstitialAdapter.a((InMobiInterstitial) this.c_3);
                break;
        }
    }
}
