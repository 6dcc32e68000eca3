// Stand-in for the Vungle SDK's privacy settings (not rebuilt): keeps the GDPR and CCPA statuses.
package com.vungle.ads;

public final class VunglePrivacySettings {

    public static volatile Boolean gdprStatus;
    public static volatile String gdprMessageVersion;
    public static volatile Boolean ccpaStatus;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String messageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = messageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
