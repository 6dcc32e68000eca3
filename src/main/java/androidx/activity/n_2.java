/*
 * A multi-purpose Runnable that holds one target and a case number; run() casts the target and
 * hands it to the single call that case selects. Cases 0 to 20 are named, and every other number
 * runs the rewarded-video adapter's call on an InMobi interstitial. Targets range from dialogs and
 * views to ad controllers and a plain file array, so the creator must pair each number with the
 * right type. Construction does nothing; the work happens each time run() is called.
 */
package androidx.activity;

import android.app.Activity;
import android.webkit.WebView;

import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.core.app.ActivityCompat;
import androidx.room.QueryInterceptorStatement;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.internal.FileLruCache;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.search.SearchView;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.C9;
import com.inmobi.media.bc_2;
import com.ironsource.adapters.inmobi.banner.InMobiBannerAdapter;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;
import com.ironsource.av_2;
import com.ogury.ad.internal.d1_2;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.vungle.ads.internal.presenter.e;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

import java.io.File;

public final class n_2 implements Runnable {

    /**
     * Chooses the branch in run() and is read only there.
     */
    public final int b;
    /**
     * Target for the chosen branch; its runtime type must match that branch's cast.
     */
    public final Object c;

    public n_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ComponentDialog.a((ComponentDialog) this.c);
                return;
            case 1:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.c);
                return;
            case 2:
                ActivityCompat.a((Activity) this.c);
                return;
            case 3:
                QueryInterceptorStatement.e((QueryInterceptorStatement) this.c);
                return;
            case 4:
                DTBAdMRAIDBannerController.q((DTBAdMRAIDBannerController) this.c);
                return;
            case 5:
                DtbOmSdkSessionManager.e((DtbOmSdkSessionManager) this.c);
                return;
            case 6:
                com.applovin.impl.adview.a_2.d((WebView) this.c);
                return;
            case 7:
                MaxNativeAdView.c((MaxNativeAdView) this.c);
                return;
            case 8:
                // Here the target is an array of files, not a single object.
                FileLruCache.b((File[]) this.c);
                return;
            case 9:
                PlayerControlView.a((PlayerControlView) this.c);
                return;
            // Cases 10 and 14 call instance methods on the target directly instead of going
            // through a static helper.
            case 10:
                ((SearchView) this.c).requestFocusAndShowKeyboardIfNeeded();
                return;
            case 11:
                // The target is cast to InMobiBanner, even though the handler lives on the
                // ironSource banner adapter.
                InMobiBannerAdapter.b((InMobiBanner) this.c);
                return;
            case 12:
                av_2.d((av_2) this.c);
                return;
            case 13:
                com.ironsource.lifecycle.b_2.b((com.ironsource.lifecycle.b_2) this.c);
                return;
            case 14:
                ((InterstitialAdActivity) this.c).finish();
                return;
            case 15:
                e.f((e) this.c);
                return;
            case 16:
                C9.a((C9) this.c);
                return;
            case 17:
                bc_2.a((bc_2) this.c);
                return;
            case 18:
                FullScreenAd.g((FullScreenAd) this.c);
                return;
            case 19:
                io.bidmachine.rendering.internal.view.f.g((io.bidmachine.rendering.internal.view.f) this.c);
                return;
            case 20:
                d1_2.a((d1_2) this.c);
                return;
            // Numbers outside 0 to 20 land here and expect an InMobiInterstitial.
            default:
                InMobiRewardedVideoAdapter.a((InMobiInterstitial) this.c);
                return;
        }
    }
}
