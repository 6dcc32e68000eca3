// Stand-in for the load and show of AppLovin MAX's fullscreen ads (not rebuilt): a load fills with an
// ad priced at the request's floor extra (else its ceiling extra) unless a test asked for failures;
// a show reports display, revenue, click (and reward), then hidden after the set show time.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class MaxFullscreenAd {

    static final String NETWORK = "AppLovin";

    /** How long a shown ad stays on screen before it is hidden. */
    public static long showMillis = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    final String adUnitId;
    private final Map<String, String> extras = new HashMap<>();
    final Map<String, Object> localExtras = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads that fail from now on, set by tests. */
    abstract boolean takeFailure();

    void setAdListener(MaxAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void setExtraParameter(String key, String value) { extras.put(key, value); }

    public void setLocalExtraParameter(String key, Object value) { localExtras.put(key, value); }

    public boolean isReady() { return loaded != null && !destroyed; }

    public void loadAd() {
        boolean fail = takeFailure();
        main.post(() -> {
            if (destroyed || listener == null) return;
            if (fail) {
                MaxAdWaterfallInfo waterfall = waterfall(null, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD);
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill", waterfall));
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, NETWORK, price() / 1000.0, new HashMap<>(extras), null);
            ad.setWaterfall(waterfall(ad, MaxNetworkResponseInfo.AdLoadState.AD_LOADED));
            loaded = ad;
            listener.onAdLoaded(ad);
        });
    }

    public void showAd(String placement, Activity activity) {
        MaxAd ad = loaded;
        MaxAdListener l = listener;
        if (ad == null || l == null) return;
        loaded = null;
        MaxAd shown = new MaxAd(adUnitId, NETWORK, ad.getRevenue(), new HashMap<>(extras), placement);
        shown.setWaterfall(ad.getWaterfall());
        main.post(() -> {
            if (listener != null) listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            // Every show reports a click with no user input, whereas MAX reports one only when the
            // user taps the ad.
            if (listener != null) listener.onAdClicked(shown);
            onShown(shown);
        });
        main.postDelayed(() -> {
            if (listener != null) listener.onAdHidden(shown);
        }, showMillis);
    }

    /** The rewarded ad rewards here. */
    void onShown(MaxAd ad) {
    }

    MaxAdListener listener() { return listener; }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
        loaded = null;
    }

    private double price() {
        String value = extras.get("jC7Fp");
        if (value == null) value = extras.get("mCv4b");
        return value == null ? 0.0 : Double.parseDouble(value);
    }

    private MaxAdWaterfallInfo waterfall(MaxAd ad, MaxNetworkResponseInfo.AdLoadState state) {
        Bundle credentials = new Bundle();
        credentials.putString("placement_id", adUnitId);
        MaxNetworkResponseInfo response =
                new MaxNetworkResponseInfo(state, new MaxMediatedNetworkInfo(NETWORK), credentials, 0);
        return new MaxAdWaterfallInfo(ad, Collections.singletonList(response));
    }
}
