/*
 * Stores one object and a tag and, when run, uses the tag to choose a single action on that
 * object, mostly a static helper that takes the object as its only argument. Two cases call
 * instance methods instead. Case 15 hides a player control view, and the default case reaches
 * through AppBackgroundAwareHandler$a to its enclosing handler and calls unpauseAction. Cases 0 to
 * 16 are explicit, and any other tag takes the default path.
 */
package androidx.room;

import android.app.Activity;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.impl.q9_2;
import com.applovin.impl.sg_2;
import com.applovin.impl.v9_2;
import com.lorrafen.DeviceHelper;
import com.inmobi.media.M6;
import com.ironsource.adapters.vungle.interstitial.VungleInterstitialAdapter;
import com.ironsource.m6_2;
import com.ironsource.su_2;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler$a;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.vungle.ads.g0_2;
import com.vungle.ads.u_2;

import io.bidmachine.media3.ui.LegacyPlayerControlView;
import io.bidmachine.rendering.ad.view.AdView;

public final class a_2 implements Runnable {
    public final int b;
    public final Object c;

    /**
     * The object comes first and the tag second. The fields never change, so running the same
     * instance twice repeats the same action.
     */
    public a_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                AutoCloser.a((AutoCloser) this.c);
                break;
            case 1:
                DeviceHelper.applyToActivity((Activity) this.c);
                break;
            case 2:
                // The stored object is cast to g0_2 even though the helper belongs to
                // VungleInterstitialAdapter.
                VungleInterstitialAdapter.a((g0_2) this.c);
                break;
            case 3:
                DTBAdMRAIDInterstitialController.j((DTBAdMRAIDInterstitialController) this.c);
                break;
            case 4:
                com.applovin.impl.adview.a_2.m((com.applovin.impl.adview.a_2) this.c);
                break;
            case 5:
                q9_2.A((q9_2) this.c);
                break;
            case 6:
                sg_2.o((sg_2) this.c);
                break;
            case 7:
                v9_2.E((v9_2) this.c);
                break;
            case 8:
                m6_2.d((m6_2) this.c);
                break;
            case 9:
                su_2.k((su_2) this.c);
                break;
            case 10:
                OMWebViewViewabilityTracker.a((OMWebViewViewabilityTracker) this.c);
                break;
            case 11:
                u_2.b((u_2) this.c);
                break;
            case 12:
                com.vungle.ads.internal.util.a_2.a((com.vungle.ads.internal.util.a_2) this.c);
                break;
            case 13:
                AdView.s((AdView) this.c);
                break;
            case 14:
                M6.d((M6) this.c);
                break;
            case 15:
                ((LegacyPlayerControlView) this.c).hide();
                break;
            case 16:
                io.bidmachine.rendering.internal.adform.video.a_2.x((io.bidmachine.rendering.internal.adform.video.a_2) this.c);
                break;
            default:
                ((AppBackgroundAwareHandler$a) this.c).this$0.unpauseAction();
                break;
        }
    }
}
