// Stand-in for AppLovin MAX's banner view (not rebuilt): a load fills the view with an ad priced at
// the request's floor extra `jC7Fp` (else its ceiling `mCv4b`) and reports its revenue, unless a test
// asked for failures; auto refresh is kept as a flag.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {

    private static int failures;

    /** The next n loads fail (tests). */
    public static synchronized void failNextLoads(int n) { failures = n; }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, String> extras = new HashMap<>();
    private final Map<String, Object> localExtras = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    /**
     * Only a flag here: nothing ever reloads the view, whereas MAX banners refresh on their own
     * while auto refresh is on.
     */
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() { return adUnitId; }

    public MaxAdFormat getAdFormat() { return format; }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void setPlacement(String placement) { this.placement = placement; }

    public void setExtraParameter(String key, String value) { extras.put(key, value); }

    public void setLocalExtraParameter(String key, Object value) { localExtras.put(key, value); }

    public void startAutoRefresh() { autoRefresh = true; }

    public void stopAutoRefresh() { autoRefresh = false; }

    public boolean isAutoRefreshEnabled() { return autoRefresh; }

    public void loadAd() {
        boolean fail;
        synchronized (MaxAdView.class) {
            fail = failures > 0;
            if (fail) failures--;
        }
        main.post(() -> {
            // A load made before a listener is set, or after destroy, ends with no callback at
            // all.
            if (destroyed || listener == null) return;
            if (fail) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill", waterfall(null, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD)));
                return;
            }
            String value = extras.get("jC7Fp");
            if (value == null) value = extras.get("mCv4b");
            double price = value == null ? 0.0 : Double.parseDouble(value);
            // Revenue is the extra's value divided by 1000, so "2.5" gives 0.0025 dollars, and it
            // is reported straight after the load.
            MaxAd ad = new MaxAd(adUnitId, "AppLovin", price / 1000.0, new HashMap<>(extras), placement);
            ad.setWaterfall(waterfall(ad, MaxNetworkResponseInfo.AdLoadState.AD_LOADED));
            listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }

    private MaxAdWaterfallInfo waterfall(MaxAd ad, MaxNetworkResponseInfo.AdLoadState state) {
        Bundle credentials = new Bundle();
        credentials.putString("placement_id", adUnitId);
        MaxNetworkResponseInfo response =
                new MaxNetworkResponseInfo(state, new MaxMediatedNetworkInfo("AppLovin"), credentials, 0);
        return new MaxAdWaterfallInfo(ad, Collections.singletonList(response));
    }
}
