/*
 * Wraps one deferred call as a Runnable: the constructor stores an integer kind and two untyped
 * slots, and run() uses kind to decide what types the slots hold and which single call receives
 * them. Kind 0 forces a blocking high-priority send for a ReportQueue and then releases a
 * CountDownLatch, which is how ScheduleResultCallback waits on that send from another thread.
 * Kinds 1 to 15 each forward the two slots to one static callback. Any other kind sets up the
 * current thread from a threading.ThreadConfig and then runs a wrapped Runnable. Nothing is
 * checked before casting, so the caller must pair kind with matching objects.
 */
package app.adapters;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.StrictMode;
import android.widget.ImageView;

import com.applovin.impl.rk_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.gms.ads.AdValue;
import com.inmobi.media.Kb;
import com.inmobi.media.qb_2;
import com.ironsource.av_2;
import com.ironsource.cp_2;
import com.ironsource.du_2;
import com.ironsource.ir_2;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.mj_2;
import com.ironsource.pj;
import com.ironsource.yi_2;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

import java.util.concurrent.CountDownLatch;

public final class DispatchTask implements Runnable {

    /**
     * Values 0 to 15 each fix the types expected in target and argument; every other value,
     * including negatives, reaches the default thread-setup branch.
     */
    public final int kind;
    /**
     * Untyped on purpose so one class can carry every kind; the casts in run() are the only type
     * check.
     */
    public final Object target;
    public final Object argument;

    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ReportQueue scheduler = (ReportQueue) target;
                // Fails with NullPointerException when target is null, before any send is
                // attempted.
                scheduler.getClass();
                // An Exception thrown by the send is dropped so the countdown below still runs;
                // ScheduleResultCallback waits on this latch for up to two seconds, and would sit
                // out the full timeout if the latch were not released.
                try {
                    ForcedSender.sendBlocking(scheduler.transport, Priority.HIGHEST);
                } catch (Exception ignored) {
                }
                ((CountDownLatch) argument).countDown();
                break;
            // Kinds 1 to 15 each cast both slots to the callee's parameter types and make one
            // static call with no return value and no catch, so a mismatched kind fails with
            // ClassCastException on this pool thread.
            case 1:
                rk_2 textureOwner = (rk_2) this.target;
                rk_2.b(textureOwner, (SurfaceTexture) argument);
                break;
            case 2:
                ImageView view = (ImageView) this.target;
                ImageViewUtils.c((Uri) argument, view);
                break;
            case 3:
                AccessTokenManager.b((AccessTokenManager) this.target, (AccessToken.AccessTokenRefreshCallback) argument);
                break;
            case 4:
                // Here the argument is cast first, but target is still the Context and is passed
                // to the call first.
                AppEventsLoggerImpl eventLogger = (AppEventsLoggerImpl) argument;
                AppEventsLoggerImpl.Companion.a((Context) target, eventLogger);
                break;
            case 5:
                FetchedAppSettingsManager.a((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target, (FetchedAppSettings) argument);
                break;
            case 6:
                av_2 ironSourceTarget = (av_2) this.target;
                av_2.e(ironSourceTarget, (cp_2) argument);
                break;
            case 7:
                TestSuiteActivity testSuiteActivity = (TestSuiteActivity) this.target;
                du_2.c(testSuiteActivity, (LevelPlayBannerAdView) argument);
                break;
            case 8:
                InitListener initListener = (InitListener) this.target;
                pj.b(initListener, (ir_2) argument);
                break;
            case 9:
                yi_2 mediationTarget = (yi_2) this.target;
                yi_2.c(mediationTarget, (mj_2) argument);
                break;
            case 10:
                Kb inMobiTarget = (Kb) this.target;
                Kb.a(inMobiTarget, (qb_2) argument);
                break;
            case 11:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.c adValueListener = (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.c) this.target;
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.c.a(adValueListener, (AdValue) argument);
                break;
            case 12:
                DrmSessionEventListener.EventDispatcher drmDispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                DrmSessionEventListener.EventDispatcher.e(drmDispatcher, (DrmSessionEventListener) argument);
                break;
            case 13:
                DefaultHlsPlaylistTracker.c playlistTarget = (DefaultHlsPlaylistTracker.c) this.target;
                DefaultHlsPlaylistTracker.c.a(playlistTarget, (Uri) argument);
                break;
            case 14:
                AdsMediaSource.c adsTarget = (AdsMediaSource.c) this.target;
                AdsMediaSource.c.a(adsTarget, (AdPlaybackState) argument);
                break;
            case 15:
                VideoRendererEventListener.EventDispatcher videoDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                VideoRendererEventListener.EventDispatcher.f(videoDispatcher, (Exception) argument);
                break;
            // Any kind outside 0 to 15 expects a threading.ThreadConfig in target and the Runnable
            // to wrap in argument.
            default:
                threading.ThreadConfig threadConfig = (threading.ThreadConfig) this.target;
                // Priority and StrictMode policy are applied before the wrapped runnable so they
                // are in force for its whole run; when the policy is null, the thread keeps
                // whatever policy it already had.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) argument).run();
        }
    }
}
