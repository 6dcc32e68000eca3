/*
 * Bundles a target and an argument with an integer selector so that one Consumer instance can
 * forward an accepted value to one of two static calls. Type 0 sends a BannerViewModel, a
 * BannerError and a BannerView to BannerViewModel.i; every other type sends a RewardedCsmAdLoader,
 * a Network and an InterstitialCsmBaseDelegate to RewardedCsmAdLoader.c.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmBaseDelegate;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class ErrorNetworkConsumer implements Consumer {
    public final int type;
    /**
     * The target and argument are kept as Object and cast only in accept, so their runtime types
     * must match the branch that type selects.
     */
    public final Object target;
    public final Object argument;

    public ErrorNetworkConsumer(int i, Object obj, Object argument) {
        this.type = i;
        this.target = obj;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BannerViewModel.i((BannerViewModel) this.target, (BannerError) this.argument, (BannerView) obj);
                return;
            default:
                // Any type other than 0 lands here, so the target must be a RewardedCsmAdLoader or
                // the cast throws ClassCastException.
                RewardedCsmAdLoader.c((RewardedCsmAdLoader) this.target, (Network) this.argument, (InterstitialCsmBaseDelegate) obj);
                return;
        }
    }
}
