/*
 * Defers one single-object call until run time. The constructor stores a target and an index, and
 * run casts the target to the type that index expects and passes it to one static method, or calls
 * invoke on it for any index without its own case. Both fields are final, so an instance performs
 * the same call each time it is run, and it can be handed to anything that accepts a Runnable. The
 * type is not checked at construction, so a target of the wrong type fails only when run reaches
 * the cast.
 */
package androidx.room;

import callback.CallbackHolder;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.inmobi.media.C1;
import com.inmobi.media.Kb;
import com.ironsource.adapters.custom.verve.VerveCustomBanner;
import com.ironsource.an_2;
import com.ironsource.ku_2;
import com.ironsource.pj;
import com.ironsource.u5_2;
import com.renlarix.sdk.internal.IntervalTaskRunner;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.unity3d.ironsourceads.InitListener;
import com.vungle.ads.o0_2;
import com.vungle.ads.o0_2$b;

import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class ObjectCallRunnable implements Runnable {

    /**
     * Receiver of the deferred call. It is typed as Object so one class can carry targets of
     * unrelated types, and run does the cast for each case.
     */
    public final Object target;
    /**
     * Selects the branch in run. Values 0 to 20 have their own case, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int caseIndex;

    public ObjectCallRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case returns right after its one call, so exactly one method runs per invocation
        // and cases never fall through.
        switch (caseIndex) {
            case 0:
                QueryInterceptorDatabase.i((QueryInterceptorDatabase) this.target);
                return;

            case 1:
                DTBAdMRAIDBannerController.x((DTBAdMRAIDBannerController) this.target);
                return;

            case 2:
                com.applovin.impl.sdk.b_2.a((com.applovin.impl.sdk.b_2) this.target);
                return;

            case 3:
                MaterialTimePicker.b((MaterialTimePicker) this.target);
                return;

            case 4:
                VerveCustomBanner.b((VerveCustomBanner) this.target);
                return;

            case 5:
                an_2.Q((an_2) this.target);
                return;

            case 6:
                ku_2.b((ku_2) this.target);
                return;

            // Unlike the neighbouring cases, this one casts the target to InitListener rather than
            // to the class whose static method is called.
            case 7:
                pj.c((InitListener) this.target);
                return;

            case 8:
                u5_2.M((u5_2) this.target);
                return;

            case 9:
                IntervalTaskRunner.a((IntervalTaskRunner) this.target);
                return;

            case 10:
                ExpirationBasedDnsResourceCache.c((ExpirationBasedDnsResourceCache) this.target);
                return;

            case 11:
                ProcessLifecycleOwner.c((ProcessLifecycleOwner) this.target);
                return;

            case 12:
                o0_2$b.b((o0_2) this.target);
                return;

            case 13:
                com.vungle.ads.internal.presenter.e.g((com.vungle.ads.internal.presenter.e) this.target);
                return;

            case 14:
                C1.a((C1) this.target);
                return;

            case 15:
                Kb.c((Kb) this.target);
                return;

            case 16:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.b_2) this.target);
                return;

            case 17:
                RequirementsWatcher.c.b((RequirementsWatcher.c) this.target);
                return;

            case 18:
                io.bidmachine.media3.ui.n_2.i((io.bidmachine.media3.ui.n_2) this.target);
                return;

            case 19:
                VastElementPresenterImpl.c((VastElementPresenterImpl) this.target);
                return;

            case 20:
                MRAIDView.i((MRAIDView) this.target);
                return;

            // Reached for any index outside 0 to 20, such as 21 or -1. This is an instance call,
            // so a null target throws NullPointerException here, whereas the static calls above
            // receive null as an argument.
            default:
                ((CallbackHolder) this.target).invoke();
        }
    }
}
