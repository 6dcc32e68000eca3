// Stand-in for AppLovin MAX's network response (not rebuilt): load state, network, credentials, latency.
package com.applovin.mediation;

import android.os.Bundle;

/**
 * Holds fixed constructor values and has no getError, unlike MAX, which also reports each
 * network's load error.
 */
public class MaxNetworkResponseInfo {

    public enum AdLoadState { AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD }

    private final AdLoadState adLoadState;
    private final MaxMediatedNetworkInfo mediatedNetwork;
    private final Bundle credentials;
    private final long latencyMillis;

    public MaxNetworkResponseInfo(AdLoadState adLoadState, MaxMediatedNetworkInfo mediatedNetwork, Bundle credentials, long latencyMillis) {
        this.adLoadState = adLoadState;
        this.mediatedNetwork = mediatedNetwork;
        this.credentials = credentials;
        this.latencyMillis = latencyMillis;
    }

    public AdLoadState getAdLoadState() { return adLoadState; }

    public MaxMediatedNetworkInfo getMediatedNetwork() { return mediatedNetwork; }

    public Bundle getCredentials() { return credentials; }

    public long getLatencyMillis() { return latencyMillis; }
}
