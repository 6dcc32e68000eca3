// Stand-in for AppLovin MAX's waterfall info (not rebuilt): the loaded ad and each network's response.
package com.applovin.mediation;

import java.util.List;

public class MaxAdWaterfallInfo {

    private final MaxAd loadedAd;
    private final List<MaxNetworkResponseInfo> networkResponses;

    public MaxAdWaterfallInfo(MaxAd loadedAd, List<MaxNetworkResponseInfo> networkResponses) {
        this.loadedAd = loadedAd;
        this.networkResponses = networkResponses;
    }

    public MaxAd getLoadedAd() { return loadedAd; }

    public List<MaxNetworkResponseInfo> getNetworkResponses() { return networkResponses; }
}
