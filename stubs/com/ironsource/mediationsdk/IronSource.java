// Stand-in for the IronSource SDK's IronSource (com.ironsource.mediationsdk, not rebuilt): keeps the
// consent, meta data, network data, adapters' debug flag and listeners it is given, and the
// activity last resumed.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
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

    private IronSource() {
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
