// Stand-in for the IronSource SDK's IronSource (com.ironsource.mediationsdk, not rebuilt): keeps the
// consent, meta data, network data, adapters' debug flag and listeners it is given, and the
// activity last resumed. Demand-only interstitials: a load fills its instance (on the main thread)
// unless a test asks the next loads to fail; a show of a filled instance reports opened, clicked and
// closed. Demand-only banners: a load fills the instance's layout the same way.
package com.ironsource.mediationsdk;

import android.app.Activity;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO("rewardedVideo"), INTERSTITIAL("interstitial"), BANNER("banner");

        private final String value;

        AD_UNIT(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public static volatile Boolean consent;
    public static volatile boolean adaptersDebug;
    public static final Map<String, String> metaData = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> networkData = new ConcurrentHashMap<>();
    public static volatile LevelPlayRewardedVideoManualListener rewardedVideoManualListener;
    public static final List<ImpressionDataListener> impressionDataListeners = new CopyOnWriteArrayList<>();
    public static volatile WeakReference<Activity> resumedActivity;

    public static volatile ISDemandOnlyInterstitialListener demandOnlyInterstitialListener;
    /** Tests: how many of the next demand-only loads fail. */
    public static volatile int failNextLoads;
    private static final Set<String> readyInstances = ConcurrentHashMap.newKeySet();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private IronSource() {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        demandOnlyInterstitialListener = listener;
    }

    /**
     * The instance becomes ready at once, with no network request; only failNextLoads, a test
     * counter the SDK lacks and that demand-only banner loads share, makes a load fail.
     */
    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        boolean fail = failNextLoads > 0;
        if (fail) failNextLoads--;
        else readyInstances.add(instanceId);
        main.post(() -> {
            ISDemandOnlyInterstitialListener listener = demandOnlyInterstitialListener;
            if (listener == null) return;
            if (fail) listener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
            else listener.onInterstitialAdReady(instanceId);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInstances.contains(instanceId);
    }

    /**
     * Nothing is shown: a filled instance reports opened, clicked and closed back to back on the
     * main thread, where the SDK displays a full-screen ad and reports a click only when the user
     * taps it.
     */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        boolean ready = readyInstances.remove(instanceId);
        main.post(() -> {
            ISDemandOnlyInterstitialListener listener = demandOnlyInterstitialListener;
            if (listener == null) return;
            if (!ready) {
                listener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                return;
            }
            listener.onInterstitialAdOpened(instanceId);
            listener.onInterstitialAdClicked(instanceId);
            listener.onInterstitialAdClosed(instanceId);
        });
    }

    private static final Map<String, ISDemandOnlyBannerLayout> banners = new ConcurrentHashMap<>();

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    /** Fills the instance's banner layout, unless failNextLoads asks for a failure. */
    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        // No creative is placed in the layout and onBannerAdShown is never called, where the SDK
        // renders the banner and reports it shown.
        boolean fail = failNextLoads > 0;
        if (fail) failNextLoads--;
        else banners.put(instanceId, layout);
        main.post(() -> {
            ISDemandOnlyBannerListener listener = layout.getBannerDemandOnlyListener();
            if (listener == null) return;
            if (fail) listener.onBannerAdLoadFailed(instanceId, new IronSourceError(606, "No ads to show"));
            else listener.onBannerAdLoaded(instanceId);
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout layout = banners.remove(instanceId);
        if (layout != null) layout.removeBannerListener();
    }

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void setNetworkData(String networkKey, JSONObject data) {
        networkData.put(networkKey, data);
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedVideoManualListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void onResume(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }
}
