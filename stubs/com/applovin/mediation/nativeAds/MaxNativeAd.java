// Stand-in for AppLovin MAX's native ad (not rebuilt): an ad that takes the clicks on its views.
package com.applovin.mediation.nativeAds;

public abstract class MaxNativeAd {
    public abstract void performClick();
}
