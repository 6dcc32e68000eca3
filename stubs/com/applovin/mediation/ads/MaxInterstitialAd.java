// Stand-in for AppLovin MAX's interstitial (not rebuilt): see MaxFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {

    private static int failures;

    /** The next n loads fail (tests). */
    public static synchronized void failNextLoads(int n) { failures = n; }

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    @Override
    boolean takeFailure() {
        synchronized (MaxInterstitialAd.class) {
            if (failures <= 0) return false;
            failures--;
            return true;
        }
    }

    public void setListener(MaxAdListener listener) { setAdListener(listener); }
}
