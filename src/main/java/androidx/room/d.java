/*
 * Defers a two-object call until run, with the tag choosing among sixteen cases. Most cases cast
 * both stored objects and pass them to a static helper. Case 3 differs: it runs a network call
 * synchronously on the current thread, hands the response to a callback and closes it, and turns
 * any Exception into an IOException for the callback's onFailure. Because the casts happen only at
 * run time, the two objects must match the types of the chosen case.
 */
package androidx.room;

import android.app.Activity;
import android.net.Uri;

import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.google.android.gms.ads.AdValue;
import com.inmobi.media.W7;
import com.inmobi.media.t5_2;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.kl_2;
import com.ironsource.zk_2;
import com.smaato.sdk.core.network.Callback;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.media3.extractor.SeekMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import messages.MessageReceiver;

import params.ParamsReceiver;

public final class d implements Runnable {
    public final int b;
    public final Object c_3;
    public final Object d;

    /**
     * The tag comes first, then the two objects, which run passes on in the same order.
     */
    public d(int i, Object obj, Object obj2) {
        this.b = i;
        this.c_3 = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                QueryInterceptorDatabase.l((QueryInterceptorDatabase) this.c_3, (String) this.d);
                break;
            case 1:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.c_3, (WindowLayoutInfo) this.d);
                break;
            case 2:
                WorkForegroundRunnable.a((WorkForegroundRunnable) this.c_3, (SettableFuture) this.d);
                break;
            case 3:
                // In this case d is the callback and c is the call it reports on.
                Callback callback = (Callback) this.d;
                com.smaato.sdk.core.network.f networkCall = (com.smaato.sdk.core.network.f) this.c_3;
                try {
                    // call() runs on whatever thread executes this task, and run does not return
                    // until it completes.
                    Response response = networkCall.call();
                    try {
                        // The response is closed once onResponse returns, so the callback has to
                        // finish reading it before returning.
                        callback.onResponse(networkCall, response);
                    } catch (Throwable error) {
                        // If onResponse throws, the response is still closed. Any failure while
                        // closing is attached as a suppressed exception, so the original error is
                        // the one rethrown.
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        // A rethrown Exception is caught by the outer handler below, so the
                        // callback then also receives onFailure after its own onResponse threw. An
                        // Error propagates out of run instead.
                        throw error;
                    }
                    // An Exception thrown by close itself also lands in the outer handler and
                    // becomes an onFailure call.
                    response.close();
                    break;
                } catch (Exception e) {
                    // Report the first IOException in the cause chain, or a generic one if there is none
                    Throwable cause = e;
                    IOException ioException = null;
                    // Example: a RuntimeException whose cause is a SocketTimeoutException stops on
                    // the second step and reports that timeout. An IllegalStateException with no
                    // cause reaches null and reports the generic Unknown Error IOException
                    // instead.
                    while (true) {
                        if (cause == null) {
                            ioException = new IOException(new Throwable("Unknown Error"));
                            break;
                        } else if (cause instanceof IOException) {
                            ioException = (IOException) cause;
                            break;
                        } else {
                            cause = cause.getCause();
                        }
                    }
                    callback.onFailure(networkCall, ioException);
                    break;
                }
            // The break statements inside the try and the catch keep case 3 from falling through
            // into case 4.
            case 4:
                DTBAdMRAIDBannerController.h((DTBAdMRAIDBannerController) this.c_3, (Map) this.d);
                break;
            case 5:
                PangleAdapter.g((PAGInterstitialAd) this.c_3, (Activity) this.d);
                break;
            case 6:
                kl_2.j((kl_2) this.c_3, (LevelPlayAdInfo) this.d);
                break;
            case 7:
                zk_2.v((zk_2) this.c_3, (LevelPlayAdError) this.d);
                break;
            case 8:
                EventListenerNotifications.h((EventListenerNotifications) this.c_3, (Consumer) this.d);
                break;
            case 9:
                VastBeaconTracker.a((VastBeaconTracker) this.c_3, (Set) this.d);
                break;
            case 10:
                t5_2.a((t5_2) this.c_3, (W7) this.d);
                break;
            case 11:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.c.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.c) this.c_3, (AdValue) this.d);
                break;
            case 12:
                io.bidmachine.media3.exoplayer.source.l_2.d((io.bidmachine.media3.exoplayer.source.l_2) this.c_3, (SeekMap) this.d);
                break;
            case 13:
                io.bidmachine.rendering.internal.adform.video.a_2.b_2.a((io.bidmachine.rendering.internal.adform.video.a_2.b_2) this.c_3, (Uri) this.d);
                break;
            case 14:
                // The map must be a HashMap for this cast; a Map of another implementation fails
                // here.
                ParamsReceiver.receive((ParamsReceiver) this.c_3, (HashMap) this.d);
                break;
            default:
                // The default for every tag outside 0 to 14, expecting a MessageReceiver and a
                // String.
                MessageReceiver.receive((MessageReceiver) this.c_3, (String) this.d);
                break;
        }
    }
}
