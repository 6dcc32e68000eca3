// Stand-in for the BidMachine SDK's SimpleInterstitialListener (not rebuilt): an InterstitialListener
// that takes no notice of the events a subclass leaves out.
package io.bidmachine.interstitial;

import io.bidmachine.utils.BMError;

public class SimpleInterstitialListener implements InterstitialListener {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdLoadFailed(InterstitialAd ad, BMError error) {
    }

    public void onAdImpression(InterstitialAd ad) {
    }

    public void onAdClicked(InterstitialAd ad) {
    }

    public void onAdClosed(InterstitialAd ad, boolean finished) {
    }
}
