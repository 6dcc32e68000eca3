/*
 * Runs one of sixteen actions per accept call, chosen by a case number fixed at construction, each
 * combining the incoming value with a captured target. Branches cover AndroidX lifecycle
 * signalling, interstitial and rewarded listener calls, a web view URL click, VAST builder
 * setters, native module registration, a repeating scheduler step, and MRAID audio and flag
 * updates.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.RepeatableActionSchedulerHolder;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.ViewableImpression;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerG implements Consumer {
    /**
     * Values 0 to 14 pick their own branch; any other value reaches the default MraidPresenterImpl
     * branch.
     */
    public final int caseId;
    /**
     * Cast per branch, so its type depends on caseId: for case 13 it is a
     * RepeatableActionSchedulerHolder, and for case 3 it is the clicked URL String.
     */
    public final Object target;

    public LifecycleEventConsumerG(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                AndroidXLifecycle.signalObserver((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((EventListener) obj).onAdClicked((InterstitialAd) this.target);
                return;
            case 2:
                ((EventListener) this.target).onAdOpened((InterstitialAd) obj);
                return;
            case 3:
                ((RichMediaWebView.Callback) obj).onUrlClicked((String) this.target);
                return;
            case 4:
                ((Category.Builder) this.target).setAuthority((String) obj);
                return;
            case 5:
                ((Companion.Builder) this.target).setCompanionClickThrough((String) obj);
                return;
            case 6:
                ((Icon.Builder) this.target).setPxRatio((Float) obj);
                return;
            case 7:
                ((InLine.Builder) this.target).setAdServingId((String) obj);
                return;
            case 8:
                ((MediaFile.Builder) this.target).setId((String) obj);
                return;
            case 9:
                ((UniversalAdId.Builder) this.target).setValue((String) obj);
                return;
            case 10:
                ((ViewableImpression.Builder) this.target).setId((String) obj);
                return;
            case 11:
                NativeModuleInterface.registerDependencies((NativeModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 12:
                // Fully qualified because the interstitial EventListener is imported under the
                // short name.
                RewardedAdEventListenerNotifications.notifyListener((RewardedAdEventListenerNotifications) this.target, (com.smaato.sdk.rewarded.EventListener) obj);
                return;
            case 13:
                RepeatableActionSchedulerHolder repeatableActionSchedulerHolder = (RepeatableActionSchedulerHolder) this.target;
                Runnable runnable = (Runnable) obj;
                // The action runs before the next schedule call; if run throws, schedule is not
                // reached.
                runnable.run();
                // Each completed run is followed by a call to schedule on the holder's outer
                // object.
                repeatableActionSchedulerHolder.outer.schedule();
                return;
            case 14:
                MraidInteractor.notifyAudioVolumeLevel((MraidAudioVolumeLevel) this.target, (MraidInteractor.Callback) obj);
                return;
            default:
                MraidPresenterImpl.applyFlag((MraidPresenterImpl) this.target, (Boolean) obj);
                return;
        }
    }
}
