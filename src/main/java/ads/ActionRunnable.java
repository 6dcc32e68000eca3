/*
 * Defers one of four static calls to a Runnable: the constructor stores a receiver, two arguments
 * and a kind, and run casts the stored objects to the types that kind expects before forwarding
 * them. Kinds 0, 1 and 2 pick their own call; every other kind goes to the default call.
 */
package ads;

import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.adapters.verve.banner.VerveBannerAdListener;
import com.ironsource.adapters.verve.banner.VerveBannerAdapter;
import com.ironsource.u5_2;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;

import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import net.pubnative.lite.sdk.views.HyBidAdView;

public final class ActionRunnable implements Runnable {
    public final Object argument;
    public final int kind;
    public final Object extra;
    public final Object target;

    /**
     * Order is receiver, first argument, second argument, kind; each branch casts target as the
     * receiver.
     */
    public ActionRunnable(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {

        // Casts happen only here, so mismatched objects throw ClassCastException on the thread
        // running this, not at construction.
        switch (kind) {
            case 0: {
                VerveBannerAdapter.b((HyBidAdView) target, (String) argument, (VerveBannerAdListener) extra);
                return;
            }
            case 1: {
                u5_2.J((u5_2) target, (View) argument, (FrameLayout.LayoutParams) extra);
                return;
            }
            case 2: {
                SmaatoSdkRepository.h((SmaatoSdkRepository) target, (String) argument, (Consumer) extra);
                return;
            }
            default: {
                MediaSourceList.a_2.i((MediaSourceList.a_2) target,
                        (Pair) argument,
                        (MediaLoadData) extra);
            }
        }
    }
}
