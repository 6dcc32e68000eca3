/*
 * Runs one of twelve actions per accept call, chosen by a case number fixed at construction, each
 * combining the incoming value with a captured target. Branches cover AndroidX lifecycle delivery,
 * view visibility observation, interstitial and rewarded listener calls, VAST builder setters,
 * rewarded module registration, MRAID error reporting and orientation properties.
 */
package com.smaato.sdk.core.lifecycle;

import android.view.View;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.VastBeacon;

import java.util.List;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerJ implements Consumer {
    /**
     * Values 0 to 10 pick their own branch; any other value reaches the default MraidInteractor
     * orientation branch.
     */
    public final int caseId;
    public final Object target;

    public LifecycleEventConsumerJ(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                AndroidXLifecycle.deliverToObserver((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                // The observer is captured, and each accept call passes one View to observeView.
                ViewVisibilityObserver.observeView((ViewVisibilityObserver) this.target, (View) obj);
                return;
            case 2:
                ((EventListener) obj).onAdOpened((InterstitialAd) this.target);
                return;
            case 3:
                ((Companion.Builder) this.target).setTrackingEvents((List) obj);
                return;
            case 4:
                ((Icon.Builder) this.target).setXPosition((String) obj);
                return;
            case 5:
                ((JavaScriptResource.Builder) this.target).setApiFramework((String) obj);
                return;
            case 6:
                ((MediaFile.Builder) this.target).setMaxBitrate((Integer) obj);
                return;
            case 7:
                ((VastBeacon.Builder) this.target).setUri((String) obj);
                return;
            case 8:
                // Passes the captured module and the registry supplied by the caller to
                // RewardedAdsModuleInterface.registerDependencies.
                RewardedAdsModuleInterface.registerDependencies((RewardedAdsModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 9:
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdTTLExpired((RewardedInterstitialAd) obj);
                return;
            case 10:
                // Takes the same argument shape as case 9 in LifecycleEventConsumerI, but calls
                // reportError instead of notifyError.
                MraidJsProperties.reportError((MraidException) this.target, (ErrorListener) obj);
                return;
            default:
                MraidInteractor.notifyOrientationProperties((MraidOrientationProperties) this.target, (MraidInteractor.Callback) obj);
                return;
        }
    }
}
