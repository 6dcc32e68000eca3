/*
 * Packages a deferred call as a Runnable. The constructor stores a kind code and two operands, and
 * run later casts both operands to the types that kind expects and passes them to one static
 * method. Kinds 0 through 12 each have their own target, and any other kind, negatives included,
 * goes to the last target. Callers must pair each kind with operands of matching types, because a
 * mismatch shows up only when run executes, as a ClassCastException.
 */
package androidx.browser.trusted;

import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.net.Uri;

import com.applovin.impl.sdk.j_2;
import com.applovin.impl.sdk.q_2;
import com.applovin.impl.yp_2;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Kb;
import com.inmobi.media.j7_2;
import com.inmobi.media.o0_2;
import com.inmobi.media.u0_2;
import com.inmobi.media.w0;
import com.ironsource.cl_2;
import com.ironsource.kl_2;
import com.ogury.ad.internal.v8_2;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.vungle.ads.internal.platform.a_2;

import io.bidmachine.media3.exoplayer.offline.DownloadService;

import java.lang.ref.WeakReference;

import zt.l_2;

public final class i_2 implements Runnable {

    /**
     * Chooses the target in run; it is fixed at construction, so a submitted instance always
     * performs the same call.
     */
    public final int b;
    /**
     * First operand, passed as the first argument of the chosen target; the type it must have
     * depends on b.
     */
    public final Object c;
    /**
     * Second operand, passed as the second argument; it may be any type the chosen target accepts.
     */
    public final Object d_3;

    public i_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d_3 = second;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0: {
                // Kind 0 passes the pool and a Uri to a static method of the pool class, on
                // whichever thread runs this Runnable.
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) c, (Uri) d_3);
                return;
            }
            case 1: {
                j_2.j((j_2) c, (AppLovinSdk.SdkInitializationListener) d_3);
                return;
            }
            case 2: {
                q_2.a((q_2) c, (GetTopicsRequest) d_3);
                return;
            }
            case 3: {
                yp_2.c((Context) c, (String) d_3);
                return;
            }
            case 4: {
                cl_2.v((cl_2) c, (LevelPlayAdInfo) d_3);
                return;
            }
            case 5: {
                kl_2.f((kl_2) c, (LevelPlayAdInfo) d_3);
                return;
            }
            case 6: {
                // The unchecked casts to generic types are not verified at runtime, so a wrong
                // element type fails only later, inside the target.
                SmaatoSdkRepository.m((Consumer<AdResponse>) c, (AdResponse) d_3);
                return;
            }
            case 7: {
                a_2.a((a_2) c, (androidx.core.util.Consumer<Boolean>) d_3);
                return;
            }
            case 8: {
                Kb.b((Kb) c, (InMobiAdRequestStatus) d_3);
                return;
            }
            case 9: {
                o0_2.a((j7_2) c, (w0) d_3);
                return;
            }
            case 10: {
                u0_2.a((w0) c, (WeakReference<o0_2>) d_3);
                return;
            }
            case 11: {
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d.b_2.a(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d.b_2) c, (LoadAdError) d_3);
                return;
            }
            case 12: {
                DownloadService.b_2.a((DownloadService.b_2) c, (DownloadService) d_3);
                return;
            }
            default: {
                // Reached for 13 and every other unlisted kind, so a kind outside the range does
                // not fail here but calls this target with whatever operands the instance holds.
                v8_2.a((v8_2) c, (l_2) d_3);
                return;
            }
        }
    }
}
