// Stand-in for AppLovin MAX's native ad view (not rebuilt): b is the click listener of its views,
// which hands the click to the ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }

    public static void b(MaxNativeAd ad, View view) {
        ad.performClick();
    }
}
