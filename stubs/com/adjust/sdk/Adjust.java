// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust, not rebuilt): keeps the config it is started
// with and whether it is enabled, and logs each event, ad revenue, push token and third-party
// sharing it is sent (logger "com.adjust.sdk"); nothing is sent before initSdk or while disabled.
// The device's Adjust id (adid) is made once per process.
package com.adjust.sdk;

import android.content.Context;

import java.util.UUID;
import java.util.logging.Logger;

public final class Adjust {

    private static final Logger LOG = Logger.getLogger("com.adjust.sdk");
    private static final String ADID = UUID.randomUUID().toString().replace("-", "");

    private static AdjustConfig config;
    private static boolean enabled = true;

    private Adjust() {
    }

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        LOG.info("initSdk " + adjustConfig);
    }

    public static synchronized void enable() {
        enabled = true;
    }

    public static synchronized void disable() {
        enabled = false;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (send()) LOG.info("trackEvent " + event);
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (send()) LOG.info("trackAdRevenue " + adRevenue);
    }

    public static synchronized void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        if (send()) LOG.info("trackThirdPartySharing " + sharing);
    }

    public static synchronized void setPushToken(String token, Context context) {
        if (send()) LOG.info("setPushToken " + token);
    }

    public static synchronized void gdprForgetMe(Context context) {
        if (send()) LOG.info("gdprForgetMe");
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(ADID);
    }

    private static boolean send() {
        if (config == null || !enabled) {
            LOG.fine(config == null ? "not started: dropped" : "disabled: dropped");
            return false;
        }
        return true;
    }
}
