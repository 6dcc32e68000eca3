// Stand-in for the Adjust SDK's AdjustConfig: keeps the settings it is given.
package com.adjust.sdk;

import android.content.Context;

/**
 * Only records the settings for toString and ignores the context argument, which the Adjust SDK's
 * AdjustConfig keeps for its own use.
 */
public class AdjustConfig {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;
    private boolean costData;
    private boolean sendInBackground;
    private String fbAppId;
    private OnAttributionChangedListener attributionListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void enableCostDataInAttribution() {
        costData = true;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public void enableSendingInBackground() {
        sendInBackground = true;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    @Override
    public String toString() {
        return "AdjustConfig(" + appToken + ", " + environment + ", costData=" + costData
                + ", background=" + sendInBackground + ", fbAppId=" + fbAppId + ")";
    }
}
