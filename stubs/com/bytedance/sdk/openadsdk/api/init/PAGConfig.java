// Stand-in for Pangle's (TikTok's) PAGConfig (not rebuilt): keeps the GDPR consent and do-not-sell.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {

    public static volatile Integer gdprConsent;
    public static volatile Integer doNotSell;

    private PAGConfig() {
    }

    public static void setGDPRConsent(int value) {
        gdprConsent = value;
    }

    public static void setDoNotSell(int value) {
        doNotSell = value;
    }
}
