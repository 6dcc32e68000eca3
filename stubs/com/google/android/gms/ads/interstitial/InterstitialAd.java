// Stand-in for Google Mobile Ads' InterstitialAd (not rebuilt): a load fills its ad unit (on the main
// thread) unless a test asks the next loads to fail; a show reports shown, click and dismissal, or
// a show failure once shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import java.util.UUID;

public class InterstitialAd {

    /** Tests: how many of the next loads fail. */
    public static volatile int failNextLoads;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final AdRequest request;
    private final ResponseInfo responseInfo = new ResponseInfo(UUID.randomUUID().toString());
    private volatile FullScreenContentCallback fullScreenContentCallback;
    private volatile boolean shown;

    private InterstitialAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        boolean fail = failNextLoads > 0;
        if (fail) failNextLoads--;
        main.post(() -> {
            if (fail) callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            else callback.onAdLoaded(new InterstitialAd(adUnitId, request));
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdRequest getRequest() {
        return request;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        main.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) return;
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            // Nothing is displayed: shown, click and dismissal fire together and onAdImpression
            // never does, whereas Google Mobile Ads reports an impression and reports a click only
            // on the user's tap.
            callback.onAdShowedFullScreenContent();
            callback.onAdClicked();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
