// Stand-in for DT Exchange's (Fyber's) InneractiveAdManager (not rebuilt): keeps the app id it is
// started with (reporting success on the main thread), location use, its log level and the GDPR
// consent, consent string and US privacy string it is given.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InneractiveAdManager {

    public static volatile String appId;
    public static volatile boolean useLocation = true;
    public static volatile int logLevel;
    public static volatile Boolean gdprConsent;
    public static volatile String gdprConsentString;
    public static volatile String usPrivacyString;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String id, OnFyberMarketplaceInitializedListener listener) {
        appId = id;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY));
    }

    public static boolean wasInitialized() {
        return appId != null;
    }

    public static void setUseLocation(boolean value) {
        useLocation = value;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String consentString) {
        gdprConsentString = consentString;
    }

    public static void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }
}
