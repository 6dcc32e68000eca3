// Stand-in for the BidMachine SDK's banner listener with empty callbacks (not rebuilt).
package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

public class SimpleBannerListener {
    public void onAdLoaded(BannerView ad) {}
    public void onAdLoadFailed(BannerView ad, BMError error) {}
    public void onAdImpression(BannerView ad) {}
    public void onAdClicked(BannerView ad) {}
    public void onAdExpired(BannerView ad) {}
}
