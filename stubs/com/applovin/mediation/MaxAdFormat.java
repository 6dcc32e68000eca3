// Stand-in for AppLovin MAX's ad formats (not rebuilt): the view formats (banner, leader) and the
// fullscreen ones.
package com.applovin.mediation;

/**
 * Only five formats are defined here; MAX also has others, such as MREC and NATIVE.
 */
public final class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", true);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", true);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", false);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", false);
    public static final MaxAdFormat REWARDED_INTERSTITIAL = new MaxAdFormat("REWARDED_INTER", false);

    private final String label;
    private final boolean adViewAd;

    private MaxAdFormat(String label, boolean adViewAd) {
        this.label = label;
        this.adViewAd = adViewAd;
    }

    public String getLabel() { return label; }

    public boolean isAdViewAd() { return adViewAd; }

    @Override
    public String toString() { return label; }
}
