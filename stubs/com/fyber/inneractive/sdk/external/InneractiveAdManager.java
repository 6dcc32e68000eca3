// Stand-in for DT Exchange's (Fyber's) InneractiveAdManager (not rebuilt): keeps its log level and
// the GDPR consent, consent string and US privacy string it is given.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {

    public static volatile int logLevel;
    public static volatile Boolean gdprConsent;
    public static volatile String gdprConsentString;
    public static volatile String usPrivacyString;

    private InneractiveAdManager() {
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
