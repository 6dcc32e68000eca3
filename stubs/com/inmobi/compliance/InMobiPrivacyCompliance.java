// Stand-in for the InMobi SDK's privacy compliance (not rebuilt): keeps do-not-sell.
package com.inmobi.compliance;

public final class InMobiPrivacyCompliance {

    public static volatile Boolean doNotSell;

    private InMobiPrivacyCompliance() {
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }
}
