// Stand-in for the Mintegral SDK (not rebuilt): keeps the consent status and do-not-track; a
// consent call without a status counts as consent given.
package com.mbridge.msdk;

import android.content.Context;

public final class MBridgeSDK {

    public volatile Integer consentStatus;
    public volatile Boolean doNotTrack;

    public void setConsentStatus(Context context) {
        setConsentStatus(context, MBridgeConstans.IS_SWITCH_ON);
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void setDoNotTrackStatus(boolean value) {
        doNotTrack = value;
    }
}
