// Stand-in for AppLovin's privacy settings (not rebuilt): keeps the user's consent and do-not-sell.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    public static volatile Boolean hasUserConsent;
    public static volatile Boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }
}
