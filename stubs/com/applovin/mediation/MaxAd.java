// Stand-in for AppLovin MAX's loaded ad (not rebuilt): its unit, network, placement and revenue.
package com.applovin.mediation;

import java.util.Map;

public class MaxAd {

    private final String adUnitId;
    private final String networkName;
    private final double revenue;
    private final Map<String, String> values;
    private final String placement;
    private MaxAdWaterfallInfo waterfall;

    public MaxAd(String adUnitId, String networkName, double revenue, Map<String, String> values, String placement) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
        this.values = values;
        this.placement = placement;
    }

    public String getAdUnitId() { return adUnitId; }

    public String getNetworkName() { return networkName; }

    /**
     * Returns the MAX ad unit id, whereas MAX gives the mediated network's own placement id here.
     */
    public String getNetworkPlacement() { return adUnitId; }

    /**
     * Always null in this stub; MAX reports the creative id when the network supplies one.
     */
    public String getCreativeId() { return null; }

    public String getPlacement() { return placement; }

    /** Revenue of one impression, in dollars. */
    public double getRevenue() { return revenue; }

    public String getAdValue(String key) { return values.get(key); }

    public MaxAdWaterfallInfo getWaterfall() { return waterfall; }

    public void setWaterfall(MaxAdWaterfallInfo waterfall) { this.waterfall = waterfall; }
}
