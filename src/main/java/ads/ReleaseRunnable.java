/*
 * Runs one no-argument action on a stored object, picked by kind. Kinds 0 to 17 each cast target
 * and pass it to one static call; every other kind treats target as MetadataRecorder.PendingKeys
 * and flushes it. The flush works on shared state: pendingWrite, the markable current reference
 * and its KeyValues entries, and the outer recorder's store, which receives an unmodifiable copy
 * of the entries only when the mark is set.
 */
package ads;

import androidx.room.QueryInterceptorStatement;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import com.amazon.device.ads.DTBAdMRAIDController;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.inmobi.media.p5_2;
import com.ironsource.adapters.verve.banner.VerveBannerAdapter;
import com.ironsource.fd_2;
import com.renlarix.sdk.mraid.MraidAdRenderer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.internal.i_2;
import com.vungle.ads.q_2;
import com.vungle.ads.q_2$b;

import io.bidmachine.media3.exoplayer.mediacodec.e;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import metadata.KeyValues;
import metadata.MetadataRecorder;

public final class ReleaseRunnable implements Runnable {
    /**
     * Any value outside 0 to 17, negative included, reaches the flush branch.
     */
    public final int kind;
    public final Object target;

    public ReleaseRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Declared before the switch because the flush assigns it inside the lock and reads it
        // after leaving.
        Map map;
        switch (kind) {
            case 0: {
                VerveBannerAdapter.a((VerveBannerAdapter) target);
                return;
            }
            case 1: {
                QueryInterceptorStatement.f((QueryInterceptorStatement) target);
                return;
            }
            case 2: {
                DelayMetCommandHandler.b((DelayMetCommandHandler) target);
                return;
            }
            case 3: {
                DTBAdMRAIDController.a((DTBAdMRAIDController) target);
                return;
            }
            case 4: {
                DtbOmSdkSessionManager.b((DtbOmSdkSessionManager) target);
                return;
            }
            case 5: {
                com.applovin.impl.adview.a_2.k((com.applovin.impl.adview.a_2) target);
                return;
            }
            case 6: {
                AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) target);
                return;
            }
            case 7: {
                MaxAdPlacer.c((MaxAdPlacer) target);
                return;
            }
            case 8: {
                WorkInitializer.b((WorkInitializer) target);
                return;
            }
            case 9: {
                fd_2.L((fd_2) target);
                return;
            }
            case 10: {
                com.ironsource.lifecycle.b_2.d((com.ironsource.lifecycle.b_2) target);
                return;
            }
            case 11: {
                MraidAdRenderer.j((MraidAdRenderer) target);
                return;
            }
            case 12: {
                // Here target must be a LoadOperationState, not the decorator class whose static
                // method is called.
                LoadModuleDecoratorTimeout.a((LoadOperationState) target);
                return;
            }
            case 13: {
                // Target is a q_2 even though the static call lives on q_2$b.
                q_2$b.e((q_2) target);
                return;
            }
            case 14: {
                i_2.d((i_2) target);
                return;
            }
            case 15: {
                VastVideoAdPlayerView.b((VastVideoAdPlayerView) target);
                return;
            }
            case 16: {
                p5_2.c((p5_2) target);
                return;
            }
            case 17: {
                e.a((e) target);
                return;
            }
            default: {
                // Clear the queued write, snapshot the keys if they changed, then persist them.
                MetadataRecorder.PendingKeys pending = (MetadataRecorder.PendingKeys) target;
                // Reset before the lock is taken, so it is null after this run whether or not
                // anything is written.
                pending.pendingWrite.set(null);
                // Two runs on the same PendingKeys are serialized here, so only one can see the
                // mark set and copy that snapshot.
                synchronized (pending) {
                    if (pending.current.isMarked()) {
                        KeyValues values = (pending.current.getReference());
                        // The copy is taken under the values lock and wrapped unmodifiable, so the
                        // map passed to writeKeys does not change when entries change later.
                        synchronized (values) {
                            map = Collections.unmodifiableMap(new HashMap(values.entries));
                        }
                        // Keeps the same KeyValues but clears the mark after the copy; a following
                        // run with no new mark then sets map to null and skips the write.
                        pending.current.set(pending.current.getReference(), false);
                    } else {
                        map = null;
                    }
                }
                if (map != null) {
                    MetadataRecorder recorder = pending.this$0;
                    // The store write happens outside both locks, using the recorder's identifier
                    // and this PendingKeys' writeOption.
                    recorder.store.writeKeys(recorder.identifier, map, pending.writeOption);
                }
            }
        }
    }
}
