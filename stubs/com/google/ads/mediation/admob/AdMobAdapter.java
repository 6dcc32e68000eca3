// Stand-in for Google Mobile Ads' AdMob adapter class (not rebuilt): the key of AdMob's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
