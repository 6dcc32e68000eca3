/*
 * Wraps a target object and an integer type into a Consumer so that a single class can stand in
 * for eleven different callbacks across the banner, interstitial, rewarded, rich-media and video
 * code. On accept, the value is cast according to type. It is then handed with the target to a
 * static helper, set on a VAST model builder, or delivered to an event listener. Nothing is stored
 * beyond the constructor arguments and accept returns nothing, so every effect lives in the called
 * method or the mutated target.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.JavaScriptResourceParser;

import java.util.ArrayList;
import java.util.HashMap;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class ListenerDispatchConsumer implements Consumer {
    public final int type;
    public final Object target;

    public ListenerDispatchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            // Notifies the banner listener held as target that the accepted BannerView has loaded.
            case 0:
                ((BannerView.EventListener) this.target).onAdLoaded((BannerView) obj);
                return;
            case 1:
                LifecycleAdapter.c((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                SmaatoSdkViewModel.b((SmaatoSdkViewModel) this.target, (String) obj);
                return;
            // Here the accepted value goes first and the HashMap target second, the reverse of the
            // other static calls in this switch.
            case 3:
                InterstitialCsmAdLoader.b((String) obj, (HashMap) this.target);
                return;
            case 4:
                VideoModuleInterface.g((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 5:
                // The target must be an ArrayList, not merely a List, or the cast fails before the
                // exception is passed on.
                JavaScriptResourceParser.a((ArrayList) this.target, (Exception) obj);
                return;
            case 6:
                ((MediaFile.Builder) this.target).setApiFramework((String) obj);
                return;
            case 7:
                ((Wrapper.Builder) this.target).setFollowAdditionalWrappers((Boolean) obj);
                return;
            case 8:
                InterstitialModuleInterface.b((InterstitialModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 9:
                RewardedAdEventListenerNotifications.e((RewardedAdEventListenerNotifications) this.target, (EventListener) obj);
                return;
            // Covers type 10 and every value outside 0 to 9, so the target must be a Whatever and
            // the accepted value a Consumer.
            default:
                MraidPresenterImpl.g((Whatever) this.target, (Consumer) obj);
                return;
        }
    }
}
