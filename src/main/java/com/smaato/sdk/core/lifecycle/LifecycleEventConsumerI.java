/*
 * Runs one of twelve actions per accept call, chosen by a case number fixed at construction, each
 * combining the incoming value with a captured target. Branches cover AndroidX lifecycle
 * notification, interstitial close and listener delivery, VAST builder setters, companion parse
 * error recording, a rewarded ad click, MRAID error reporting, exposure properties and a presenter
 * content-view call.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.CompanionParser;

import java.util.List;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerI implements Consumer {
    /**
     * Values 0 to 10 pick their own branch; any other value reaches the default MraidPresenterImpl
     * branch.
     */
    public final int caseId;
    public final Object target;

    public LifecycleEventConsumerI(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                AndroidXLifecycle.notifyObserver((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((EventListener) obj).onAdClosed((InterstitialAd) this.target);
                return;
            case 2:
                EventListenerNotifications.deliverToListener((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 3:
                ((AdParameters.Builder) this.target).setXmlEncoded((Boolean) obj);
                return;
            case 4:
                // Differs from case 4 of LifecycleEventConsumerA only in the CompanionParser
                // method called; both accept any List.
                CompanionParser.recordParseError((List) this.target, (Exception) obj);
                return;
            case 5:
                ((Icon.Builder) this.target).setHeight((Float) obj);
                return;
            case 6:
                ((MediaFile.Builder) this.target).setMinBitrate((Integer) obj);
                return;
            case 7:
                ((VastBeacon.Builder) this.target).setId((String) obj);
                return;
            case 8:
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdClicked((RewardedInterstitialAd) obj);
                return;
            case 9:
                // The MraidException is the captured target and the ErrorListener is the argument.
                MraidJsProperties.notifyError((MraidException) this.target, (ErrorListener) obj);
                return;
            case 10:
                // The target holds the exposure properties, and the argument is the callback
                // passed along with them.
                MraidInteractor.notifyExposureProperties((MraidExposureProperties) this.target, (MraidInteractor.Callback) obj);
                return;
            default:
                MraidPresenterImpl.applyToContentView((MraidPresenterImpl) this.target, (RichMediaAdContentView) obj);
                return;
        }
    }
}
