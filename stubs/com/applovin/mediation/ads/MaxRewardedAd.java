// Stand-in for AppLovin MAX's rewarded ad (not rebuilt): one per ad unit; see MaxFullscreenAd. A shown
// ad rewards its user before it is hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private static int failures;

    /** The next n loads fail (tests). */
    public static synchronized void failNextLoads(int n) { failures = n; }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null || ad.destroyed) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    private boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    boolean takeFailure() {
        synchronized (MaxRewardedAd.class) {
            if (failures <= 0) return false;
            failures--;
            return true;
        }
    }

    public void setListener(MaxRewardedAdListener listener) { setAdListener(listener); }

    @Override
    void onShown(MaxAd ad) {
        // The reward is always labelled "reward" with amount 1, whereas MAX passes the reward set
        // for the ad unit.
        if (listener() instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener()).onUserRewarded(ad, new MaxReward("reward", 1));
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
