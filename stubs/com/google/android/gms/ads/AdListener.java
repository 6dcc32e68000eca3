// Stand-in for Google Mobile Ads' AdListener (not rebuilt): an ad's load failure, impression and click.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
