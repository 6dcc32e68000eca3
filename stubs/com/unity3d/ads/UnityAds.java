// Stand-in for the Unity Ads SDK's UnityAds (not rebuilt): keeps its debug mode.
package com.unity3d.ads;

public final class UnityAds {

    public static volatile boolean debugMode;

    private UnityAds() {
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }
}
